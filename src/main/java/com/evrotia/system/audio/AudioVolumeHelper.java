/*
 * Wraps AudioManager volume reads and writes with input checks. When the stream type is not one of
 * seven listed streams, the helpers return -1 or false instead of calling through. Setting also
 * rejects an index outside 0 to the stream's maximum, and flags outside the allowed mask.
 */
package com.evrotia.system.audio;

import android.content.Context;
import android.media.AudioManager;

public class AudioVolumeHelper {
	
	public static int getStreamVolume2(Context context,int streamType){
		if(!isValidStreamType(streamType)){
			return -1;
		}
		AudioManager audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(streamType);
	}
	public static int getStreamMaxVolume2(Context context,int streamType){
		if(!isValidStreamType(streamType)){
			return -1;
		}
		AudioManager audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamMaxVolume(streamType);
	}
	public static boolean setStreamVolume2(Context context, int streamType, int index,
											int flags) {
		// The maximum comes from getStreamMaxVolume2. With a maximum of 15, an index of 15 passes
		// and 16 fails.
		if(!isValidStreamType(streamType)||(index<0||index>getStreamMaxVolume2(context, streamType))||!isValidFlags(flags)){
			return false;
		}
		AudioManager audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setStreamVolume(streamType, index, flags);
		return true;
	}
	
	
	private static boolean isValidStreamType(int streamType) {
		int[] volumeStreamList = { AudioManager.STREAM_MUSIC,
				AudioManager.STREAM_ALARM, AudioManager.STREAM_RING,
				AudioManager.STREAM_SYSTEM, AudioManager.STREAM_NOTIFICATION,
				AudioManager.STREAM_VOICE_CALL,
				AudioManager.STREAM_DTMF };
		for (int i = 0; i < volumeStreamList.length; i++) {
			if (volumeStreamList[i] == streamType) {
				return true;
			}
		}
		return false;
	}
	private static boolean isValidFlags(int flags) {
		// all AudioManager volume flags combined
		int totalFlags=0x1f;
		// Any bit outside the low five is rejected: flags 0x03 pass, while 0x21 leaves 0x20 set
		// and fails.
		if(((~totalFlags)&flags)==0){
			return true;
		}
		return false;
		
	}

}
