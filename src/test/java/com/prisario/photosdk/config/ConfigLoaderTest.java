/*
 * Checks what ConfigLoader reads through the application context: the frame, sketch, oil-painting
 * and element lists, with their counts, order and asset paths. BitmapLoader confirms that some of
 * those paths name assets that actually decode. TileConfig turns a frame into its corner and edge
 * tile paths. For a frame whose needsResource is false these are asset paths; otherwise they are
 * files under the frame's folder.
 */
package com.prisario.photosdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prisario.photosdk.model.ElementItem;
import com.prisario.photosdk.model.ElementType;
import com.prisario.photosdk.model.FrameItem;
import com.prisario.photosdk.model.OilPaintingItem;
import com.prisario.photosdk.model.SketchItem;
import com.prisario.photosdk.model.TileConfig;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {
    /**
     * Robolectric's application context; JUnit creates a new instance for each test, so nothing is
     * shared between tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void framesReadTilesAndFlag() {
        // Exactly two frames are expected, wood first and then gold.
        ArrayList<FrameItem> frames = ConfigLoader.loadFrames(context);
        assertEquals(2, frames.size());
        FrameItem wood = frames.get(0);
        assertEquals("frame/wood/thumb.png", wood.getThumb());
        assertFalse(wood.needsResource());
        // The tile paths derive from the frame's folder, e.g. wood gives frame/wood/tl.png,
        // frame/wood/r.png and frame/wood/b.png.
        TileConfig assets = new TileConfig(wood);
        assertEquals("frame/wood/tl.png", assets.getTopLeft());
        assertEquals("frame/wood/r.png", assets.getRight());
        assertEquals("frame/wood/b.png", assets.getBottom());
        // A non-null bitmap shows that the bottom-right tile asset exists and decodes.
        assertNotNull(BitmapLoader.loadAssetBitmap(context, assets.getBottomRight()));

        FrameItem gold = frames.get(1);
        assertTrue(gold.needsResource());
        // For gold the tiles come from files: the top-left tile is gold.getPath() joined with
        // gold/tl.png, giving a path ending in PhotoEditor/res/frame/gold/tl.png.
        TileConfig files = new TileConfig(gold);
        assertTrue(files.isFromFile());
        assertEquals(new File(gold.getPath(), "gold/tl.png").getPath(), files.getTopLeft());
        assertTrue(gold.getPath().endsWith("PhotoEditor/res/frame"));
    }

    @Test
    public void sketchesAndOilPaintingsReadThumbAndTexture() {
        ArrayList<SketchItem> sketches = ConfigLoader.loadSketches(context);
        assertEquals(2, sketches.size());
        // The second sketch is charcoal; getRes gives its texture and getThumb its thumbnail.
        SketchItem sketch = sketches.get(1);
        assertEquals("sketch/charcoal/thumb.png", sketch.getThumb());
        assertEquals("sketch/charcoal/texture.png", sketch.getRes());

        ArrayList<OilPaintingItem> paintings = ConfigLoader.loadOilPaintings(context);
        assertEquals(2, paintings.size());
        OilPaintingItem painting = paintings.get(0);
        assertEquals("oilpainting", painting.getType());
        assertEquals("oilpainting/warm/texture.png", painting.getRes());
        // The thumbnail is not compared by name, only checked to load as an asset bitmap.
        assertNotNull(BitmapLoader.loadAssetBitmap(context, painting.getThumb()));
    }

    @Test
    public void elementsAreGroupedByType() {
        // Elements come grouped into two types; the second, stars, has its own icon and two items,
        // each with a separate image and thumbnail path.
        ArrayList<ElementType> types = ConfigLoader.loadElements(context);
        assertEquals(2, types.size());
        ElementType stars = types.get(1);
        assertEquals("stars", stars.getName());
        assertEquals("element/stars/icon.png", stars.getIcon());
        assertEquals(2, stars.getCount());
        ElementItem green = stars.getItems().get(1);
        assertEquals("element/stars/green.png", green.getRes());
        assertEquals("element/stars/green_thumb.png", green.getThumb());
    }
}
