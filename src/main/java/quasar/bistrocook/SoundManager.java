/*
 * Wraps a SoundPool that plays effects at the current music-stream volume. initSounds must run
 * first, then addSound registers each resource under a caller-chosen index. playSound and
 * playLoopedSound look the index up to play it.
 */
package quasar.bistrocook;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager 
{

	// SoundPool
	private SoundPool mSoundPool;
	private HashMap<Integer, Integer> mSoundPoolMap;
	private AudioManager  mAudioManager;
	private Context mContext;
	    
	public void initSounds(Context theContext, int soundsNo) 
	{ 
		mContext = theContext;
		int nCount = 0;
		boolean bError = true;
		// Retry the SoundPool creation up to 10 times
		do
		{
			nCount++;
			bError = true;
		
			try
			{
				mSoundPool =  new SoundPool(soundsNo, AudioManager.STREAM_MUSIC , 0);
				bError = false;
			}
		    catch(Exception e)
		    {
		    }
		}while(bError == true && nCount < 10);
		
		mSoundPoolMap = new HashMap<Integer, Integer>(); 
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	} 

	public void addSound(int index, int SoundID)
	{
		// SoundPool.load loads asynchronously and returns a pool sound ID, which is stored under
		// the caller's index.
		mSoundPoolMap.put(index, mSoundPool.load(mContext, SoundID, 1));
	}

	public void playSound(int index)
	{
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Scales the current volume to 0–1. For example, level 5 of a maximum of 15 gives about
		// 0.33 for both channels.
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The index must have been added. An unknown index makes get return null, which throws
		// when unboxed to int. A loop value of 0 plays once at normal rate.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f);
	}
	
	public void playLoopedSound(int index)
	{
		float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// A loop value of -1 repeats the sound until its stream is stopped.
		mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
	}

}
