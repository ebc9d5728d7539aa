/*
 * Turns each distance-and-heading callback into a new indoor position stored on the shared g
 * engine passed to the constructor. The position comes from the mapversion matcher when af and ag
 * are both set, and otherwise from g.a applied to the last stored M/L. A position passing the
 * range checks becomes a BDLocation carrying floor, building, park and network-type fields, and it
 * replaces M/L as the starting point for the next call. When r is set, each accepted fix is also
 * logged into R, and on some calls a "dr2" copy goes to Z.a or g.access$6900.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

import java.util.Date;

class j implements o.a {
    /**
     * All state this callback reads and writes lives on this engine; it is set once in the
     * constructor.
     */
    final g a_3;

    j(g engine) {
        a_3 = engine;
    }

    /**
     * The lock is this j instance, so two callbacks here cannot interleave their updates of M, L,
     * w and R; it does not lock g for other code.
     */
    @Override
    public synchronized void a(double distance, double heading) {
        a_3.a_3 = true;
        a_3.b_3 = true;
        a_3.N = 0.4;
        // Work happens only once a prior position exists: if neither L nor M exceeds 0.1, the call
        // only sets the three flags and N.
        if (a_3.L > 0.1 || a_3.M > 0.1) {
            int matched = 0;
            double[] position = null;
            // matched stays 0 when the matcher is skipped or returns null, and either case leads
            // to the fallback below.
            if (a_3.af && a_3.ag) {
                position = com.baidu.location.indoor.mapversion.a.a.a(a_3.z, distance, heading);
                matched = position != null ? 1 : 0;
            }
            // fall back to computing the position from the last known one
            if (!a_3.af || !a_3.ag || matched == 0) {
                // M is passed before L, matching the later use of position[0] as latitude and
                // position[1] as longitude.
                position = a_3.a(a_3.M, a_3.L, distance, heading);
            }
            // The heading is appended to ah and kept in O even if the position is rejected below.
            a_3.ah.add(Float.valueOf((float) heading));
            a_3.O = heading;
            try {
                double refLatitude = a_3.M;
                double refLongitude = a_3.L;
                // The range check compares against ad's coordinates when ad is set, and otherwise
                // against the last stored M/L.
                if (a_3.ad != null) {
                    refLatitude = a_3.ad.getLatitude();
                    refLongitude = a_3.ad.getLongitude();
                }
                // A fix is accepted only if both coordinates are at least 1.0 and n.a of the fix
                // and the reference is at most 10000.0. For example, position (0.5, 116.3) fails,
                // so M/L and R stay unchanged.
                if (!(position[0] < 1.0) && !(position[1] < 1.0) && !(n.a(position[0], position[1], refLatitude, refLongitude) > 10000.0)) {
                    BDLocation location = new BDLocation();
                    location.setLocType(161);
                    location.setLatitude(position[0]);
                    location.setLongitude(position[1]);
                    location.setRadius(15.0F);
                    if (a_3.Y) {
                        location.setRadius(8.0F);
                    }
                    location.setDirection((float) heading);
                    Date date = new Date();
                    location.setTime(a_3.d_3.format(date));
                    // M/L change only for accepted fixes, so the next fallback starts from the
                    // last good point.
                    a_3.M = position[0];
                    a_3.L = position[1];
                    if (a_3.z != null) {
                        location.setFloor(a_3.z);
                    }
                    if (a_3.A != null) {
                        location.setBuildingID(a_3.A);
                    }
                    if (a_3.C != null) {
                        location.setBuildingName(a_3.C);
                    }
                    location.setParkAvailable(a_3.F);
                    // The network type is chosen in this order: E if set, else "ble" when Y, else
                    // "wf".
                    if (a_3.E != null) {
                        location.setNetworkLocationType(a_3.E);
                    } else if (a_3.Y) {
                        location.setNetworkLocationType("ble");
                    } else {
                        location.setNetworkLocationType("wf");
                    }
                    if (a_3.r) {
                        location.setIndoorLocMode(true);
                        // w is not reset here, so after 60 accepted fixes the dr branch below no
                        // longer runs.
                        a_3.w++;
                        // Clearing happens only once the list exceeds 50 entries, so R holds at
                        // most 51 entries.
                        if (a_3.R.size() > 50) {
                            a_3.R.clear();
                        }
                        a_3.R.add(a_3.new g_2(a_3.m.d(), distance, heading));
                        // With w = 10 the branch runs when m.d() is 9 but not when it is 10.
                        if (a_3.w < 60 && a_3.m.d() % 3 == 0) {
                            a_3.x++;
                            location.setNetworkLocationType("dr");
                            BDLocation drLocation = new BDLocation(location);
                            if (0 != 0) {
                                drLocation.setNetworkLocationType(null);
                            } else {
                                drLocation.setNetworkLocationType("dr2");
                            }
                            // The copy goes to Z.a only when Z exists, Z.c() is true and U exceeds
                            // 2. Otherwise it goes to g.access$6900 with 29 if Z passed its check,
                            // or 21 if not.
                            if (a_3.Z != null && a_3.Z.c()) {
                                if (a_3.U > 2L) {
                                    a_3.Z.a(drLocation);
                                } else {
                                    g.access$6900(a_3, drLocation, 29);
                                }
                            } else {
                                g.access$6900(a_3, drLocation, 21);
                            }
                        }
                    }
                }
            } catch (Exception e) {}
        }
    }
}
