/*
 * Removes red eye at points the caller adds, passing them to the platform red-eye effect, which
 * reads the input texture and writes the output texture.
 */
package com.prisario.photosdk.effect;

import android.graphics.PointF;
import android.media.effect.Effect;
import android.media.effect.EffectFactory;

import com.prisario.photosdk.ImageBuffer;

import java.util.Vector;

/**
 * 去除红眼
 * 
 */
public final class RedEyeEffect extends PhotoEffect
{
	private final Vector<PointF> points = new Vector<>();

	public final void addEyePoint(final PointF point)
	{
		points.add(point);
		invalidate();
	}

	@Override
	public final void process(ImageBuffer inputBuffer, ImageBuffer outputBuffer)
	{
		Effect effect = createEffect(EffectFactory.EFFECT_REDEYE);
		// Points are flattened as x,y pairs, so two eyes give four floats: {x0, y0, x1, y1}.
		float[] centers = new float[this.points.size() * 2];
		int i = 0;
		for (PointF eyePoint : this.points)
		{
			centers[i++] = eyePoint.x;
			centers[i++] = eyePoint.y;
		}
		effect.setParameter("centers", centers);
		effect.apply(inputBuffer.getTextureId(), inputBuffer.getWidth(), inputBuffer.getHeight(),
				outputBuffer.getTextureId());
	}
}
