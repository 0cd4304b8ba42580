package cn.welvitor.player;

import android.content.Context;

import cn.welvitor.player.entity.MediaDatabase;

/**
 * Entry of the player part, called once at start-up with the app's log levels (android.util.Log
 * priorities). The player logs through the app's KLog, so only the play-position store needs
 * setting up.
 */
public class PlayerSDK {

    public static void init(Context context, int logLevel, int recordLevel) {
        MediaDatabase.getInstance(context);
    }
}
