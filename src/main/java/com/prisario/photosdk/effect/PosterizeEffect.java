/*
 * Applies the platform posterize effect from android.media.effect to the input texture at its own
 * width and height, writing into the output texture. It declares a single input and preview
 * support.
 */
package com.prisario.photosdk.effect;

import android.media.effect.Effect;
import android.media.effect.EffectFactory;

import com.prisario.photosdk.ImageBuffer;

/**
 * 海报化
 * 
 */
public final class PosterizeEffect extends PhotoEffect
{
	public PosterizeEffect()
	{
		invalidate();
	}

	@Override
	public final boolean isSingleInput()
	{
		return true;
	}

	@Override
	public final boolean supportsPreview()
	{
		return true;
	}

	@Override
	public final void process(ImageBuffer inputBuffer, ImageBuffer outputBuffer)
	{
		Effect effect = createEffect(EffectFactory.EFFECT_POSTERIZE);
		effect.apply(inputBuffer.getTextureId(), inputBuffer.getWidth(), inputBuffer.getHeight(),
				outputBuffer.getTextureId());
	}
}
