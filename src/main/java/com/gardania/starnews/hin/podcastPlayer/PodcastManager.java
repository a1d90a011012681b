/*
 * Keeps one process-wide manager that starts and binds PodcastService, then relays the service's
 * events to up to three PlayerListener slots and to local broadcasts. bind() starts the service
 * and then binds through connection. onServiceConnected stores the service in a static field,
 * marks the manager bound, tells the ServiceBindListener, and registers this manager and callback
 * with the service. Until that connection arrives, service stays null and most forwarding methods
 * do nothing. The static instance is cleared on disconnect and on service stop, so the next
 * getInstance call builds a fresh manager without the old listener slots.
 */
package com.gardania.starnews.hin.podcastPlayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gardania.starnews.hin.utils.ABPLogs;

import java.util.ArrayList;

import listeners.PodcastServiceListener;
import listeners.ServiceBindListener;

public class PodcastManager implements PodcastServiceListener {

    /**
     * Context from the getInstance call that created this manager. It is used for starting,
     * binding and unbinding the service and for every local broadcast.
     */
    private final Context context;
    private final String tag = "PodcastManager";
    /**
     * Set true only in onServiceConnected and cleared by every disconnect, stop and unbind path.
     * unbind() reads it so that unbindService runs at most once per binding.
     */
    public boolean bound;
    private static PodcastManager instance;
    public ServiceBindListener listener;
    /**
     * Static, so it is shared by every manager created over time. onServiceConnected assigns it.
     */
    private static PodcastService service;
    /**
     * Slots are filled by assignment or setSecondaryListener. Only primaryListener gets prepare
     * and stop, while all three get release, pause, play and onStop.
     */
    public PlayerListener primaryListener, secondaryListener, tertiaryListener;

    public interface PlayerListener {

        void prepare();

        void release();

        void pause();

        void play();

        void stop();

        void onStop();

    }

    /**
     * Tracks the binding started in bind(). Every failure or loss callback clears bound so that
     * unbind() skips unbindService.
     */
    private final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onBindingDied(ComponentName name) {
            PodcastManager.this.bound = false;
        }

        @Override
        public void onNullBinding(ComponentName name) {
            PodcastManager.this.bound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            ABPLogs.Companion.d(tag,"onServiceConnected");
            // The cast needs the binder to be PodcastService's in-process LocalBinder. A binder of
            // any other type throws ClassCastException here.
            PodcastManager.setService(((PodcastService.LocalBinder) binder).getService());
            PodcastManager.this.bound = true;
            // Reads the field once into a local so the null check and the call see the same
            // listener.
            ServiceBindListener listener = PodcastManager.this.listener;
            if (listener != null) {
                listener.onBound();
            }
            // Service events reach this manager only from here on, after the bind listener has
            // already been told.
            PodcastManager.getService().setListener(PodcastManager.this);
            // Passes the callback object held at this moment, so assigning a new callback later
            // does not reach an already connected service.
            getService().setPreparationListener(callback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PodcastManager.this.bound = false;
            // Dropping the singleton makes the next getInstance build a new manager, with no
            // listeners and bound false.
            PodcastManager.setInstance(null);
        }
    };

    private PodcastManager(Context context) {
        this.context = context;
        bound = false;
    }

    static PodcastService getService() {
        return service;
    }

    static void setInstance(PodcastManager podcastManager) {
        instance = podcastManager;
    }

    static void setService(PodcastService podcastService) {
        service = podcastService;
    }

    /**
     * Not synchronized. The context argument only matters when no instance exists: getInstance(a)
     * then getInstance(b) returns the manager holding a.
     */
    public static PodcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new PodcastManager(context);
        }
        return instance;
    }

    /**
     * Target of the default callback, so the service always gets a non-null PodcastCallback.
     */
    private static void doNothing() {
        // do nothing...
    }


    @Override
    public void onPrepare() {
        if (primaryListener != null)
            primaryListener.prepare();
    }

    @Override
    public void onRelease() {
        if (primaryListener != null)
            primaryListener.release();
        if (secondaryListener != null)
            secondaryListener.release();
        if (tertiaryListener != null)
            tertiaryListener.release();

    }

    @Override
    public void onUnbind() {
        this.bound = false;
    }

    /**
     * Clears the singleton like a disconnect does. The stop call and the "podcastStop" broadcast
     * happen only when a primary listener is set.
     */
    @Override
    public void onServiceStop() {
        this.bound = false;
        instance = null;
        if (primaryListener != null) {
            primaryListener.stop();
            broadcastState("podcastStop");
        }

    }

    @Override
    public void onPause() {
        if (primaryListener != null)
            primaryListener.pause();
        if (secondaryListener != null)
            secondaryListener.pause();
        if (tertiaryListener != null)
            tertiaryListener.pause();
        // Sent even when no listener slot is filled.
        broadcastState("podcastPause");

    }

    @Override
    public void onPlay() {
        if (primaryListener != null)
            primaryListener.play();
        if (secondaryListener != null)
            secondaryListener.play();
        if (tertiaryListener != null)
            tertiaryListener.play();
        broadcastState("podcastPlay");
        // A second broadcast on a separate action reports which player started playing.
        final Intent intent = new Intent("com.abpnews.audio");
        intent.putExtra("playerPlaying", "podcastPlayer");
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);

    }

    /**
     * Starts the service before binding, so it runs as a started service beyond this binding.
     * BIND_AUTO_CREATE also creates it if needed. The bind intent uses the stored context, not the
     * parameter.
     */
    public void bind(ServiceBindListener listener, Context context) {
        ABPLogs.Companion.d(tag,"bind()");
        startPodcastService(context);
        this.listener = listener;
        final Intent intent = new Intent(this.context, PodcastService.class);
        this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public PodcastService getPodcastService() {
        return service;
    }

    /**
     * Reports false while no service is connected.
     */
    public boolean isPlaying() {
        if (service != null) {
            return service.isPlayerPlaying();
        }
        return false;
    }

    /**
     * stopForeground(true) removes the foreground notification before stopSelf ends the service.
     */
    public void stopService() {
        if (service != null) {
            service.stopForeground(true);
            service.stopSelf();
        }
    }

    @Override
    public void onStop() {
        if (primaryListener != null)
            primaryListener.onStop();
        if (secondaryListener != null)
            secondaryListener.onStop();
        if (tertiaryListener != null)
            tertiaryListener.onStop();
        broadcastState("podcastStop");
    }

    /**
     * Calls the service's pausePlayback and does nothing when no service is connected.
     */
    public void playNext() {
        if (service != null) {
            service.pausePlayback();
        }
    }

    /**
     * Forwards position to playVideo with false as the second argument.
     */
    public void seekTo(int position) {
        if (service != null) {
            service.playVideo(position, false);
        }
    }

    /**
     * Passes the value to the service's seekBy.
     */
    public void setVolume(int volume) {
        if (service != null) {
            service.seekBy(volume);
        }
    }

    /**
     * LocalBroadcastManager delivers only inside this process. Receivers read the text from the
     * "showFloatingPlayer" extra.
     */
    void broadcastState(String notifyText) {
        final Intent intent = new Intent("com.abpnews.podcast");
        intent.putExtra("showFloatingPlayer", notifyText);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Needs a connected service, because service is used here without a null check.
     */
    public void setQueue(ArrayList queue) {
        service.setVideoList(queue);
    }

    public void refresh() {
        if (service != null)
            service.scheduleSpeedUpdate();
    }

    public interface PodcastCallback {
        void onUpdate();
    }

    /**
     * Defaults to a no-op. Replace it before the service connects, since it is handed over only in
     * onServiceConnected.
     */
    public PodcastCallback callback = PodcastManager::doNothing;

    public void setSecondaryListener(PlayerListener listener) {
        secondaryListener = listener;
    }

    /**
     * From API 26 a background start must use startForegroundService, and the service must then
     * call startForeground promptly. Older versions use startService.
     */
    public void startPodcastService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(new Intent(context, PodcastService.class));
        } else {
            this.context.startService(new Intent(context, PodcastService.class));
        }
    }

    /**
     * Calls the service's stopPlayback when connected.
     */
    public void prepare() {
        if (service != null) {
            service.stopPlayback();
        }
    }

    public void unbind() {
        ABPLogs.Companion.d(tag,"unbind()");
        // The bound check prevents unbindService on a connection that is not registered, which
        // Android rejects with IllegalArgumentException.
        if (this.bound) {
            this.bound = false;
            this.context.unbindService(this.connection);
        }
    }
}
