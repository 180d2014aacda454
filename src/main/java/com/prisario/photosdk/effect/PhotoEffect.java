package com.prisario.photosdk.effect;

import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.util.Log;

import com.prisario.photosdk.ImageBuffer;

/**
 * A step of the edit history: draws its input image into its output image on the GL thread.
 */
public abstract class PhotoEffect {
    /**
     * Made on the GL thread at the first android.media.effect effect and shared by all.
     */
    private static EffectContext effectContext;
    private Effect effect;
    /**
     * The context that made effect. If it is no longer the shared context, the effect was freed
     * along with it.
     */
    private EffectContext effectOwner;

    public abstract void process(ImageBuffer inputBuffer, ImageBuffer outputBuffer);

    /**
     * What the history calls to run this step.
     */
    public void apply(ImageBuffer inputBuffer, ImageBuffer outputBuffer) {
        // Subclasses may override apply to wrap process; the base version runs process alone.
        process(inputBuffer, outputBuffer);
    }

    /**
     * The parameters changed: the android.media.effect effect is made again at the next process.
     */
    public void invalidate() {
        release();
    }

    public boolean isSingleInput() {
        return false;
    }

    public boolean supportsPreview() {
        return false;
    }

    public boolean isPreview() {
        return false;
    }

    /**
     * Frees this step's android.media.effect effect, if it made one.
     */
    public void release() {
        // An effect of a context that releaseCache freed went with it.
        if (effect != null && effectOwner == effectContext) {
            effect.release();
        }
        effect = null;
    }

    protected Effect createEffect(String name) {
        // The shared context is static and unsynchronized, so createEffect and releaseCache must
        // all run on one thread.
        if (effectContext == null) {
            // This needs a current GL context, so the first createEffect must run on the GL
            // thread.
            effectContext = EffectContext.createWithCurrentGlContext();
        }
        // A new effect is made when there is none, or when releaseCache has replaced the shared
        // context since the last one was made.
        if (effect == null || effectOwner != effectContext) {
            effect = effectContext.getFactory().createEffect(name);
            effectOwner = effectContext;
        }
        return effect;
    }

    /**
     * Frees the shared effect context; the next effect makes a new one.
     */
    public static void releaseCache() {
        if (effectContext != null) {
            effectContext.release();
            effectContext = null;
        }
    }

    protected void log(String message) {
        Log.d(getClass().getSimpleName(), message);
    }
}
