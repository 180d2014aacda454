/*
 * Reads four XML config files from the app's assets with a pull parser and turns each into a list
 * of model items: frames, sketches, oil paintings, and element types that each hold their
 * elements. Each loader runs one event loop. START_DOCUMENT creates the result list, an item's
 * opening tag creates a fresh item, child tags fill its fields from their text, and the item's
 * closing tag appends it. Parse and I/O errors are printed and swallowed, and the stream is closed
 * in a finally block through closeQuietly. Only the element list is kept between calls, in a
 * static field.
 */
package com.prisario.photosdk.config;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.prisario.photosdk.model.ElementItem;
import com.prisario.photosdk.model.ElementType;
import com.prisario.photosdk.model.FrameItem;
import com.prisario.photosdk.model.OilPaintingItem;
import com.prisario.photosdk.model.SketchItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Has only static members; the single piece of shared state is the element cache declared at the
 * bottom.
 */
public final class ConfigLoader {

    /**
     * The list is created only on the START_DOCUMENT event, so if the asset cannot be opened this
     * returns null. A parse error partway through returns the frames whose closing tag was already
     * reached.
     */
    public static ArrayList<FrameItem> loadFrames(Context context) {
        InputStream stream = null;
        ArrayList<FrameItem> list = null;

        try {
            stream = context.getAssets().open("frame/frameconfig.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            // Right after setInput the current event is START_DOCUMENT, so the first pass through
            // the loop creates the list before any tag is handled.
            int eventType = parser.getEventType();
            FrameItem frame = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        // Child tags below write into whichever frame was opened most recently. A
                        // new FrameItem per frame tag keeps the items added to the list from
                        // sharing fields.
                        if (parser.getName().equals("frame")) {
                            frame = new FrameItem();
                        } else if (parser.getName().equals("thumb")) {
                            // nextText returns the element's text and leaves the parser on that
                            // element's END_TAG. The next() at the bottom then moves past it, so
                            // closing tags of child fields never reach the switch.
                            frame.setThumb(parser.nextText());
                        } else if (parser.getName().equals("res_tl")) {
                            frame.setResTopLeft(parser.nextText());
                        } else if (parser.getName().equals("res_tr")) {
                            frame.setResTopRight(parser.nextText());
                        } else if (parser.getName().equals("res_t")) {
                            frame.setResTop(parser.nextText());
                        } else if (parser.getName().equals("res_r")) {
                            frame.setResRight(parser.nextText());
                        } else if (parser.getName().equals("res_l")) {
                            frame.setResLeft(parser.nextText());
                        } else if (parser.getName().equals("res_b")) {
                            frame.setResBottom(parser.nextText());
                        } else if (parser.getName().equals("res_br")) {
                            frame.setResBottomRight(parser.nextText());
                        } else if (parser.getName().equals("res_bl")) {
                            frame.setResBottomLeft(parser.nextText());
                        } else if (parser.getName().equals("flag")) {
                            // Boolean.parseBoolean gives true only for "true", ignoring case; any
                            // other text, including "1" or "yes", gives false.
                            frame.setFlag(Boolean.parseBoolean(parser.nextText()));
                        }
                        break;
                    // This is the last case, so no break is needed. Only the closing frame tag
                    // adds anything, and other closing tags are ignored.
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("frame")) {
                            list.add(frame);
                        }
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }

        return list;
    }

    /**
     * Does nothing for null, which happens when open failed. Any exception from close is
     * swallowed, so the finally block never replaces the method's result with an error.
     */
    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Follows the same event loop as loadFrames, but each sketch item carries only a thumb and a
     * res value.
     */
    public static ArrayList<SketchItem> loadSketches(Context context) {
        InputStream stream = null;
        ArrayList<SketchItem> list = null;

        try {
            stream = context.getAssets().open("sketch/sketchconfig.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            SketchItem sketch = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("sketch")) {
                            sketch = new SketchItem();
                        } else if (parser.getName().equals("thumb")) {
                            sketch.setThumb(parser.nextText());
                        } else if (parser.getName().equals("res")) {
                            sketch.setRes(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("sketch")) {
                            list.add(sketch);
                        }
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }

        // Writes the parsed list to the Android log under the tag "sketch", using the list's
        // toString.
        Log.i("sketch", list.toString());
        return list;
    }

    /**
     * Follows the same pattern for oilpainting items, each with a thumb and a res value.
     */
    public static ArrayList<OilPaintingItem> loadOilPaintings(Context context) {
        InputStream stream = null;
        ArrayList<OilPaintingItem> list = null;

        try {
            stream = context.getAssets().open("oilpainting/oilpaintingconfig.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            OilPaintingItem painting = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("oilpainting")) {
                            painting = new OilPaintingItem();
                        } else if (parser.getName().equals("thumb")) {
                            painting.setThumb(parser.nextText());
                        } else if (parser.getName().equals("res")) {
                            painting.setRes(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("oilpainting")) {
                            list.add(painting);
                        }
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }

        return list;
    }

    /**
     * Parses two levels: each type tag holds a name, a type_thumb and any number of element tags,
     * and each element holds res and thumb. The same list instance is handed to every caller after
     * the first successful load, so changes one caller makes are seen by the others.
     */
    public static ArrayList<ElementType> loadElements(Context context) {

        // The cache is checked against null only. A failed load that left the list null is
        // therefore retried on the next call.
        if (elementCache != null) {
            return elementCache;
        }

        InputStream stream = null;
        ArrayList<ElementType> list = null;

        try {
            stream = context.getAssets().open("element/elementconfig.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            int eventType = parser.getEventType();
            // Both the current element and the current type are tracked, because element fields
            // and type fields arrive interleaved in one stream.
            ElementItem element = null;
            ElementType type = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        list = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        // res and thumb are applied to the current element, while name and
                        // type_thumb are applied to the current type.
                        if (parser.getName().equals("element")) {
                            element = new ElementItem();
                        } else if (parser.getName().equals("type")) {
                            type = new ElementType();
                        } else if (parser.getName().equals("name")) {
                            type.setName(parser.nextText());
                        } else if (parser.getName().equals("type_thumb")) {
                            type.setTypeThumb(parser.nextText());
                        } else if (parser.getName().equals("res")) {
                            element.setRes(parser.nextText());
                        } else if (parser.getName().equals("thumb")) {
                            element.setThumb(parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals("element")) {
                            // An element joins its type when the element closes, and the type
                            // joins the list only when the type closes. For example, a type
                            // holding two elements ends up in the list with both elements already
                            // attached.
                            type.addElement(element);
                        } else if (parser.getName().equals("type")) {
                            list.add(type);
                        }
                }

                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
        }

        // Whatever was parsed is stored, including a partial list after an error, and that list is
        // then returned unchanged on every later call.
        elementCache = list;

        return list;
    }

    // Parsed element types, kept after the first load
    private static ArrayList<ElementType> elementCache;
}
