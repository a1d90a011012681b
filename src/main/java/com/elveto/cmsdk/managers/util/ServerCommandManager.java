/*
 * Turns backend command codes into start requests for ServerCommandsService: each code, whether
 * taken from a response map or passed as a single int, is logged and sent as an int extra under
 * KEY_SERVER_COMMAND_CODE, with one startService call per code. The class keeps no state, so the
 * two overloads can be called in any order.
 */
package com.elveto.cmsdk.managers.util;

import android.content.Context;
import android.content.Intent;

import com.elveto.cmsdk.logic.servercommand.ServerCommandsService;
import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class ServerCommandManager {

    public static final String KEY_SERVER_COMMAND_CODE  = "key_server_command_code";
    public static final String PROPERTY_SERVER_COMMANDS = "server_commands";
    public static final String PROPERTY_CODE            = "code";

    /**
     * Integer command codes; the int overload of sendCommands forwards any value unchanged, so
     * codes outside this list also reach the service.
     */
    public interface ServiceCommandType {

        int DECTIVATE_LOGGING = 10012;

        int INVENTORY_UPDATE = 10004;

        int INVENTORY_RESYNC = 10008;

        int RESCAN = 10007;

        int ACTIVATE_LOGGING = 10009;

        int SEND_LOG = 10010;

        int REQUEST_REVOCATION_LIST = 10011;

        int REFRESH_CAMPAGINS = 10015;

        int CLEAR_CACHE = 10017;

        int THEME_APP = 10018;

        int REFRESH_INBOX = 10019;

        int INBOX_BADGE_TAB_CLEAR = 10020;

        int REFRESH_CREDITS_SUMMARY = 10021;

    }

    /**
     * Send a list of commands received from the backend.
     */
    public static void sendCommands(Context context, HashMap<Object, Object> commandResponse) {
        // Unchecked cast: the response must map "server_commands" to an ArrayList of maps; a
        // missing key gives null and the method does nothing.
        ArrayList<HashMap> serverCommands = (ArrayList<HashMap>) commandResponse.get(PROPERTY_SERVER_COMMANDS);
        if (serverCommands != null && !serverCommands.isEmpty()) {
            for (HashMap hashMap : serverCommands) {
                // Each entry's "code" is read as a String; an absent or blank code is skipped.
                String serverCommand = (String) hashMap.get(PROPERTY_CODE);
                if (serverCommand != null && serverCommand.length() > 0) {
                    // For example "10004" becomes 10004; text that is not a decimal int throws
                    // NumberFormatException, which leaves the method and skips the remaining
                    // entries.
                    int code = Integer.parseInt(serverCommand);
                    Logger.log("SERVER COMMAND MANAGER", String.valueOf(serverCommand + " "));
                    // One explicit start request goes out per valid entry, so a duplicate code
                    // starts the service again with the same code.
                    Intent serviceIntent = new Intent(context.getApplicationContext(), ServerCommandsService.class);
                    serviceIntent.putExtra(KEY_SERVER_COMMAND_CODE, code);
                    context.startService(serviceIntent);
                }
            }
        }
    }

    /**
     * Send an individual command from the backend.
     */
    public static void sendCommands(Context context, int commandCode) {

        Logger.log("SERVER COMMAND MANAGER", String.valueOf(commandCode + " "));

        Intent serviceIntent = new Intent(context.getApplicationContext(), ServerCommandsService.class);

        serviceIntent.putExtra(KEY_SERVER_COMMAND_CODE, commandCode);

        context.startService(serviceIntent);
    }
}
