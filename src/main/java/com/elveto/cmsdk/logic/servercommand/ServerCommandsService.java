/*
 * Handles command intents from the platform on the IntentService worker thread. It reads an
 * integer command code from the intent extras and, for the inbox refresh and badge-clear commands,
 * reloads the inbox through InboxManager, but only when the SDK was initialized with the inbox
 * feature.
 */
package com.elveto.cmsdk.logic.servercommand;

import android.app.IntentService;
import android.content.Intent;

import com.elveto.cmsdk.managers.CMSDKManager;
import com.elveto.cmsdk.managers.inbox.InboxManager;
import com.elveto.cmsdk.managers.util.ServerCommandManager;
import com.elveto.cmsdkCore.util.Logger;

/**
 * Receives any command from the platform to be processed by the SDK
 */
public class ServerCommandsService extends IntentService {

	private static final String TAG = "ServerCommandsService";

	public ServerCommandsService() {
		super("ServerCommandsService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Drops the worker thread to background priority so that command handling does not compete
		// with the UI thread.
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		// A missing extra yields code 0.
		int code = intent.getIntExtra(ServerCommandManager.KEY_SERVER_COMMAND_CODE, 0);
		
		Logger.log(TAG, code +"");
		
		switch(code){
		
			case ServerCommandManager.ServiceCommandType.REFRESH_INBOX:
				// Both command types take the same path: a server-command inbox load, skipped when
				// the inbox feature is off.
				if(CMSDKManager.getInstance().hasInboxEnabled()){
					InboxManager.getInstance().loadInboxOnServerCommand();
				}
                break;
			case ServerCommandManager.ServiceCommandType.INBOX_BADGE_TAB_CLEAR:
				if(CMSDKManager.getInstance().hasInboxEnabled()){
					InboxManager.getInstance().loadInboxOnServerCommand();
				}
                break;
		}
	}
}
