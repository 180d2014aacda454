/*
 * Rotates the image with the platform rotate effect, sizing the output for quarter turns.
 */
package com.prisario.photosdk.effect;

import android.media.effect.Effect;
import android.media.effect.EffectFactory;

import com.prisario.photosdk.ImageBuffer;

/**
 * 旋转
 * 
 */
public final class RotateEffect extends PhotoEffect
{
	private float angle;

	public final void setAngle(final float angle)
	{
		this.angle = angle;
		invalidate();
	}

	@Override
	public final void process(ImageBuffer inputBuffer, ImageBuffer outputBuffer)
	{
		// Angles such as 90 or 270 leave a nonzero remainder, so the output size is set with width
		// and height exchanged; 0 and 180 keep it. The angle is truncated to int for the effect.
		if (angle % 180 != 0)
		{
			outputBuffer.setSize(inputBuffer.getHeight(), inputBuffer.getWidth());
		}
		Effect effect = createEffect(EffectFactory.EFFECT_ROTATE);
		effect.setParameter("angle", (int) angle);
		effect.apply(inputBuffer.getTextureId(), inputBuffer.getWidth(), inputBuffer.getHeight(),
				outputBuffer.getTextureId());
	}
}
