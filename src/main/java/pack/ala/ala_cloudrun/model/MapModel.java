/*
 * Reads the course's points from GPX text with a pull parser, then hands them to setTrack with the
 * lap distance and lap count, so the samples and incline program are ready when the constructor
 * returns. setBounds then sets the map's corners and rotation, and returns the same object so it
 * can be chained after the constructor.
 */
package pack.ala.ala_cloudrun.model;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import pack.ala.ala_cloudrun.application.AppLogger;

/**
 * A built-in course read from a GPX 1.1 track: every trkpt of every trkseg in order, with its ele.
 * A track that cannot be read gives a course with no points, which isValid rejects.
 */
public class MapModel extends AltitudeData {

    public MapModel(String gpx, float lapDistance, int lapCount) {
        List<GeoPoint> points = new ArrayList<>();
        // Starts true and turns false once any trkpt closes without an ele, so one point without
        // altitude drops altitudes for the whole course.
        boolean hasAltitude = true;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(gpx));
            double latitude = 0, longitude = 0;
            Double altitude = null;
            boolean inPoint = false;
            // Walks the events in document order until the end of the document; points are
            // collected in the order they appear.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "trkpt".equals(parser.getName())) {
                    // A missing lat or lon gives parseDouble a null and throws; that falls into
                    // the catch below and empties the course.
                    latitude = Double.parseDouble(parser.getAttributeValue(null, "lat"));
                    longitude = Double.parseDouble(parser.getAttributeValue(null, "lon"));
                    // Reset per point, so an ele from a previous point never carries over.
                    altitude = null;
                    inPoint = true;
                } else if (event == XmlPullParser.START_TAG && inPoint && "ele".equals(parser.getName())) {
                    altitude = Double.parseDouble(parser.nextText().trim());
                } else if (event == XmlPullParser.END_TAG && "trkpt".equals(parser.getName())) {
                    hasAltitude &= altitude != null;
                    points.add(new GeoPoint(latitude, longitude, altitude == null ? 0 : altitude));
                    inPoint = false;
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            AppLogger.error("gpx:" + e.getMessage());
            // A partly read track is discarded, so a failed parse always yields no points.
            points.clear();
        }
        // An empty track counts as having no altitude.
        setTrack(points, hasAltitude && !points.isEmpty(), lapDistance, lapCount);
    }

    /**
     * Sets the corners of the map picture: the north-west corner's latitude and longitude, the
     * south-east corner's, and the degrees the map is turned by.
     */
    public MapModel setBounds(double northLatitude, double westLongitude, double southLatitude, double eastLongitude, float rotation) {
        // Min and abs make the result the same whichever of the two latitudes or longitudes is
        // larger.
        minLatitude = Math.min(northLatitude, southLatitude);
        latitudeSpan = Math.abs(northLatitude - southLatitude);
        minLongitude = Math.min(westLongitude, eastLongitude);
        longitudeSpan = Math.abs(eastLongitude - westLongitude);
        this.rotation = rotation;
        return this;
    }
}
