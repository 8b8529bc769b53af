/*
 * Last step of PlayerHub's animation chain. It re-enables the disk list. If playSong marked a new
 * song, it shows that song's info, unsuspends the controller, and runs pauseDisk and resetShaft;
 * without a new song, it runs those two only while the controller plays. It always selects on the
 * renderer and clears stopPending and busy.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

public class PlayPrepareListener
        implements AnimationListener {

    public PlayPrepareListener() {
    }

    @Override
    public void onFinish() {
        PlayerHub.diskList.enable();
        if (PlayerHub.songChanged) {
            PlayerHub.songChanged = false;
            if (PlayerHub.playerView != null && PlayerHub.currentFile != null) {
                PlayerHub.playerView.setSongInfo(PlayerHub.currentFile);
            }
            PlayerHub.playlistManager.setSuspended(false);
            PlayerHub.pauseDisk();
            PlayerHub.resetShaft();
        } else {
            if (PlayerHub.playlistManager.isPlaying()) {
                PlayerHub.pauseDisk();
                PlayerHub.resetShaft();
            }
        }
        PlayerHub.diskPlayer.select();
        PlayerHub.stopPending = false;
        PlayerHub.busy = false;
    }
}
