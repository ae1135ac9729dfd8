/*
 * Checks whether the current time falls inside a start/end window read from
 * config.constraint.info.locator. checkTime first makes sure the window holds a parseable time. It
 * then takes the time from a network time service when a connection is up, or from the device
 * clock when offline use is allowed, and tests that time against the window. hasEntry and
 * hasReference are separate lookups in the track list and in the constraint's property nodes.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public final class ServerTimeChecker {

    public TrackList tracks = null;

    public PermissionSet config = null;

    // The time server address is a setting; the default is the address the code was written with.
    private final String timeUrl = System.getProperty("gsi.timeserver.url", "http://203.0.113.10:22100/times/now.jsp");

    public ServerTimeChecker(TrackList tracks, PermissionSet config) {
        this.tracks = tracks;
        this.config = config;
    }

    // True when the end time parses, or when there is no end time and the start time parses.
    private boolean isTimeValid(int index) {
        boolean result = false;
        if (null != this.config) {
            UrlInfo urlInfo = null;
            if (null != this.config.constraint) {
                urlInfo = this.config.constraint.info;
            }
            if (null != urlInfo) {
                Locator locator = urlInfo.locator;
                if (null != locator) {
                    // The locator's target is read as the start time and its base as the end time;
                    // a missing config, constraint, info or locator yields false.
                    AddressValue start = locator.target;
                    UriValue end = locator.base;
                    boolean isStartValid = false;
                    if (null != start) {
                        try {
                            new UtcTime(start.value);
                            isStartValid = true;
                        } catch (UtcTimeException exception) {
                        };
                    }
                    if (null == end) {
                        return isStartValid;
                    }
                    try {
                        new UtcTime(end.value);
                        return true;
                    } catch (UtcTimeException exception) {
                    };
                }
            }
        }
        return result;
    }

    private boolean isWithinRange(int index, UtcTime currentTime) {
        AddressValue start = null;
        UriValue end = null;
        // A missing locator means there is no window, so any time passes; a missing constraint or
        // info leaves both bounds null and the result false. config must be non-null, which
        // checkTime ensures.
        if ((null != this.config.constraint) && (null != this.config.constraint.info)) {
            if (null == this.config.constraint.info.locator) {
                return true;
            }
            start = this.config.constraint.info.locator.target;
            end = this.config.constraint.info.locator.base;
        }
        boolean isEndAfter = false;
        // Bounds are inclusive: with start S and end E, time C passes when S <= C <= E; with only
        // S, when C >= S; with only E, when C <= E. A bound that fails to parse gives false.
        if (null != start) {
            try {
                UtcTime t0 = new UtcTime(start.value);
                isEndAfter = currentTime.value.compareTo(t0.value) >= 0;
            } catch (UtcTimeException exception) {
                isEndAfter = false;
            };
        }
        if (null != end) {
            try {
                UtcTime t1 = new UtcTime(end.value);
                isEndAfter = (null == start || isEndAfter) && currentTime.value.compareTo(t1.value) <= 0;
            } catch (UtcTimeException exception) {
                isEndAfter = false;
            };
        }
        return isEndAfter;
    }

    public boolean checkTime(Context context) throws ContainerException, ContentException {
        boolean result = false;
        UtcTime currentTime = null;
        boolean checkOfflineTime = false;
        ConnectivityManager manager = null;
        boolean isNetworkON = false;
        if (null == this.config) {
            return false;
        }
        int index = 1;
        // With no parseable time in the window there is nothing to enforce, so the check passes.
        if (!isTimeValid(index)) {
            return true;
        }
        checkOfflineTime = false;
        // Offline checking is on when the name text is exactly "yes" or no name is set; it stays
        // off when constraint or info is missing.
        if ((null != this.config.constraint) && (null != this.config.constraint.info)) {
            if (null != this.config.constraint.info.name) {
                int isOfflineAllowed = this.config.constraint.info.name.text.compareTo("yes");
                if (0 == isOfflineAllowed) {
                    checkOfflineTime = true;
                }
            } else {
                checkOfflineTime = true;
            }
        }
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        isNetworkON = false;
        // The network counts as up only with an active network, the background data setting on and
        // a connected state.
        if (null != manager) {
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (null != network) {
                if (true == manager.getBackgroundDataSetting()) {
                    isNetworkON = network.isConnected();
                } else {
                    isNetworkON = false;
                }
            }
        }
        // The condition reduces to isNetworkON, so with a connection the server time is always
        // used, whatever the offline flag.
        if ((checkOfflineTime && isNetworkON) || (!checkOfflineTime && isNetworkON)) {
            String sysDateTime = UrlFetcher.fetch(this.timeUrl);
            try {
                currentTime = new UtcTime(sysDateTime);
            } catch (UtcTimeException exception) {
                // An unparseable server reply fails the check rather than falling back to the
                // device clock.
                return false;
            };
        } else if (checkOfflineTime && (!isNetworkON)) {
            // Offline checking allowed: fall back to the device clock.
            Date d = new Date(System.currentTimeMillis());
            // The pattern carries no zone, and SimpleDateFormat formats in the device's default
            // time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            String sysDateTime = df.format(d);
            try {
                currentTime = new UtcTime(sysDateTime);
            } catch (UtcTimeException exception) {
                return false;
            };
        } else if ((!checkOfflineTime) && (!isNetworkON)) {
            // With neither a connection nor offline permission, the caller gets ContainerException
            // instead of a boolean.
            throw new ContainerException();
        }
        if (null != currentTime) {
            result = isWithinRange(1, currentTime);
        }
        return result;
    }

    public boolean hasEntry(String path) {
        if (null == this.tracks) return false;
        // A null tracks list means no entries; matching upper-cases both sides, so "Song.MP3"
        // matches "song.mp3", and null entries are skipped.
        for (Enumeration<StorageUid> e = this.tracks.items.elements(); e.hasMoreElements();) {
            StorageUid info = (StorageUid) e.nextElement();
            if (null != info && info.text.toUpperCase().compareTo(path.toUpperCase()) == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasReference(String reference) {
        boolean result = false;
        // Matching is exact and case-sensitive and skips null nodes; config must be non-null,
        // since it is dereferenced first.
        if (null == this.config.constraint) return false;
        if (null == this.config.constraint.properties) return false;
        for (Enumeration<TextNode> e = this.config.constraint.properties.nodes.elements(); e.hasMoreElements();) {
            TextNode node = (TextNode) e.nextElement();
            if (null == node) {
                continue;
            }
            int isMatched = node.text.compareTo(reference);
            if (0 == isMatched) {
                return true;
            }
        }
        return result;
    }
}
