/*
 * Adjusts colour saturation with the platform saturate effect, using a scale set beforehand.
 */
package com.prisario.photosdk.effect;

import android.media.effect.Effect;
import android.media.effect.EffectFactory;

import com.prisario.photosdk.ImageBuffer;

/**
 * 饱和度
 * 
 */
public final class SaturateEffect extends PhotoEffect
{
	/** 0到1 --> -1到1 */
	private float scale;

	public final void setScale(float scale)
	{
		// Maps 0 to -1, 0.5 to 0 and 1 to 1. Values outside 0..1 go through the same formula.
		this.scale = (scale - 0.5f) * 2f;
		invalidate();
	}

	@Override
	public final void process(final ImageBuffer inputBuffer, final ImageBuffer outputBuffer)
	{
		Effect effect = createEffect(EffectFactory.EFFECT_SATURATE);
		effect.setParameter("scale", scale);
		effect.apply(inputBuffer.getTextureId(), inputBuffer.getWidth(), inputBuffer.getHeight(),
				outputBuffer.getTextureId());
	}
}
