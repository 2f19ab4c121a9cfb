// Stand-in for the cocos2d-android engine: not the engine's code. Effects and the looping tune
// through one android.media.SoundPool, keyed by R.raw ids.
package org.cocos2d.sound;

import java.util.HashMap;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

public class SoundEngine {
    private static final SoundEngine shared = new SoundEngine();

    /** Made on the first load after a release. */
    private SoundPool soundPool;
    /** R.raw id to the pool's sound id, for effects and for tunes. */
    private final HashMap<Integer, Integer> effects = new HashMap<>();
    private final HashMap<Integer, Integer> sounds = new HashMap<>();
    /** R.raw id to the stream of its last play. */
    private final HashMap<Integer, Integer> effectStreams = new HashMap<>();
    private int tuneStream;
    private boolean mute;

    public static SoundEngine sharedEngine() {
        return shared;
    }

    public void preloadEffect(Context ctx, int resId) {
        load(effects, ctx, resId);
    }

    public void preloadSound(Context ctx, int resId) {
        load(sounds, ctx, resId);
    }

    /** Plays the effect once (loading it first if it was not preloaded). */
    public void playEffect(Context ctx, int resId) {
        int sound = load(effects, ctx, resId);
        effectStreams.put(resId, soundPool.play(sound, 1f, 1f, 1, 0, 1f));
    }

    public void stopEffect(Context ctx, int resId) {
        Integer stream = effectStreams.remove(resId);
        if (stream != null && soundPool != null)
            soundPool.stop(stream);
    }

    /** Plays a tune, looping if asked; the tune playing before is stopped. */
    public void playSound(Context ctx, int resId, boolean loop) {
        int sound = load(sounds, ctx, resId);
        if (tuneStream != 0)
            soundPool.stop(tuneStream);
        tuneStream = soundPool.play(sound, 1f, 1f, 1, loop ? -1 : 0, 1f);
    }

    /** Pauses the tune. */
    public void pauseSound() {
        if (tuneStream != 0 && soundPool != null)
            soundPool.pause(tuneStream);
    }

    /** Unloads every sound and lets the pool go (the name is the one the game calls). */
    public void realesAllEffects() {
        releaseAll();
    }

    /** Unloads every sound and lets the pool go (the name is the one the game calls). */
    public void realesAllSounds() {
        releaseAll();
    }

    public boolean isMute() {
        return mute;
    }

    private int load(HashMap<Integer, Integer> loaded, Context ctx, int resId) {
        Integer sound = loaded.get(resId);
        if (sound == null) {
            if (soundPool == null)
                soundPool = new SoundPool.Builder().setMaxStreams(8)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME).build())
                        .build();
            sound = soundPool.load(ctx, resId, 1);
            loaded.put(resId, sound);
        }
        return sound;
    }

    private void releaseAll() {
        if (soundPool != null) {
            for (int sound : effects.values())
                soundPool.unload(sound);
            for (int sound : sounds.values())
                soundPool.unload(sound);
            soundPool.release();
        }
        soundPool = null;
        effects.clear();
        sounds.clear();
        effectStreams.clear();
        tuneStream = 0;
    }
}
