/*
 * Reads the phone's current cell location and neighboring cells through TelephonyManager and
 * reports them as JSON. The constructor registers a c_2 listener only when the check in
 * cn.jpush.android.util.a_2 passes. j refreshes the cached GSM and CDMA fields, and the accessors
 * a, i, e and f call it whenever o is false; h and b read CDMA data themselves and set o. c
 * combines the cached codes with d's cell and signal pairs into per-cell JSON, and every CDMA read
 * appends an a_2 record to q.
 */
package cn.jpush.android.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.x;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class b_2
{

    private static final String[] z;

    /**
     * Grows by one a_2 record each time h, j or b reads a CDMA location; nothing here removes
     * entries.
     */
    private ArrayList<a_2> q = new ArrayList<a_2>();

    // last cell info as text
    private String p;

    private PhoneStateListener h;

    private TelephonyManager n;

    // base station id
    private int b;

    // gsm cell id
    private int c;

    // network id
    private int l;

    // latitude
    private double g;

    // longitude
    private double i;

    // location area code
    private int f;

    // mobile country code
    private int j;

    // mobile network code
    private int k;

    // system id
    private int m;

    // gsm location read
    private boolean e;
    
    // cell location already read
    boolean o;

    // cdma location read
    private boolean d;

    // rssi of the current cell
    int a;

    public b_2(Context context)
    {
        // Unless this check passes, neither the listener nor n is set up.
        if (!cn.jpush.android.util.a_2.c(context, z[6]))
        {
            return;
        }

        h = new c_2(this);
        n = (TelephonyManager) context.getSystemService(z[7]);
        n.listen(h, 18);
    }

    private String h() {
        // This call sits outside the try, so an exception from it reaches the caller.
        CellLocation cellLocation = n.getCellLocation();
        try {
            String networkOperator = n.getNetworkOperator();
            int operatorLength = networkOperator.length();
            // Only a five-character operator code is split: the first three digits become the
            // country code j and the last two the network code k, so 46001 gives 460 and 1. Any
            // other length leaves both unchanged.
            if (operatorLength == 5) {
                j = Integer.parseInt(networkOperator.substring(0, 3));
                k = Integer.parseInt(networkOperator.substring(3, operatorLength));
            }
            if (n.getPhoneType() == 2) {
                // Phone type 2 is the CDMA type. o is set even when the location turns out not to
                // be CDMA, which stops the accessors from calling j again.
                o = true;
                if ((cellLocation instanceof CdmaCellLocation) &&
                        cellLocation != null) {
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                    // Dividing by 14400 turns the raw quarter-arc-second value into degrees, so
                    // 432000 gives 30.0.
                    g = cdmaLocation.getBaseStationLatitude() / 14400.0D;
                    i = cdmaLocation.getBaseStationLongitude() / 14400.0D;
                    m = cdmaLocation.getSystemId();
                    b = cdmaLocation.getBaseStationId();
                    l = cdmaLocation.getNetworkId();

                    String systemIdText = "" + m;
                    x.d();
                    String baseStationIdText = "" + b;
                    x.d();
                    String networkIdText = "" + l;
                    x.d();
                    a_2 entry = new a_2();
                    entry.a(b);
                    entry.d(l);
                    entry.c(m);
                    // Parsing the first three operator characters throws when the operator is
                    // shorter than three, and the catch then makes h return null.
                    entry.b(Integer.parseInt(networkOperator.substring(0, 3)));
                    entry.a(z[0]);
                    q.add(entry);
                    String entryIdText = "" + entry.a();
                    x.c();
                    // The record's text is cached in p and returned; any non-CDMA case or
                    // exception returns null.
                    this.p = entry.toString();
                    return p;
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Cell ID of the serving GSM cell, refreshed through j unless o is set; 0 means there is no
     * valid cell.
     */
    private int i() {
        if (!o) {
            j();
        }
        return c;
    }

    private void j() {
        // The two flags and four GSM-related codes are cleared first, so a null location leaves
        // them at zero and false; the CDMA fields b, l, m, g and i keep their old values.
        e = false;
        d = false;
        c = 0;
        f = 0;
        j = 0;
        k = 0;
        CellLocation cellLocation = n.getCellLocation();
        if (cellLocation == null) {
            return;
        }
        if ((n.getPhoneType() == 1)
                && ((cellLocation instanceof GsmCellLocation))) {
            e = true;
            GsmCellLocation gsmLocation = (GsmCellLocation) cellLocation;
            int cid = gsmLocation.getCid();
            // Cell IDs of 0 or below, and 65535, are treated as invalid and leave c and f at 0.
            if ((cid > 0) && (cid != 65535)) {
                c = cid;
                f = gsmLocation.getLac();
            }
        }

        try {
            String networkOperator = n.getNetworkOperator();
            int operatorLength = networkOperator.length();
            if (operatorLength == 5) {
                j = Integer.parseInt(networkOperator.substring(0, 3));
                k = Integer.parseInt(networkOperator.substring(3, operatorLength));
            }
            if (n.getPhoneType() == 2) {
                // A CdmaCellLocation is read directly as in h, but with a length check before the
                // country code parse; d marks that the CDMA read succeeded.
                if ((cellLocation instanceof CdmaCellLocation)) {
                    if (cellLocation == null) {
                        return;
                    }
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                    g = cdmaLocation.getBaseStationLatitude() / 14400.0D;
                    i = cdmaLocation.getBaseStationLongitude() / 14400.0D;
                    m = cdmaLocation.getSystemId();
                    b = cdmaLocation.getBaseStationId();
                    l = cdmaLocation.getNetworkId();

                    String systemIdText = "" + m;
                    x.d();
                    String baseStationIdText = "" + b;
                    x.d();
                    String networkIdText = "" + l;
                    x.d();
                    a_2 entry = new a_2();
                    entry.a(b);
                    entry.d(l);
                    entry.c(m);
                    if ((networkOperator != null)
                            && (networkOperator.length() >= 3)) {
                        entry.b(Integer.parseInt(networkOperator
                                .substring(0, 3)));
                    }
                    entry.a(z[0]);
                    q.add(entry);
                    String entryIdText = "" + entry.a();
                    x.c();
                    p = entry.toString();
                    d = true;
                    return;
                }
                // other location types are read by reflection
                Class<?> locationClass = cellLocation.getClass();

                // Any other location class on a CDMA phone is queried through five no-argument
                // methods whose names come from z. A missing method or a non-Integer return throws
                // into the catch, leaving d false.
                Class<?>[] noParameters = new Class<?>[0];
                Method baseStationIdMethod = locationClass.getMethod(z[5], noParameters);
                Method systemIdMethod = locationClass.getMethod(z[3], noParameters);
                Method networkIdMethod = locationClass.getMethod(z[2], noParameters);
                Object[] noArguments = new Object[0];

                b = ((Integer) baseStationIdMethod.invoke(cellLocation, noArguments)).intValue();
                m = ((Integer) systemIdMethod.invoke(cellLocation, noArguments)).intValue();
                l = ((Integer) networkIdMethod.invoke(cellLocation, noArguments)).intValue();

                Method latitudeMethod = locationClass.getMethod(z[4], noParameters);
                Method longitudeMethod = locationClass.getMethod(z[1], noParameters);

                g = ((Integer) latitudeMethod.invoke(cellLocation, noArguments)).intValue();

                i = ((Integer) longitudeMethod.invoke(cellLocation, noArguments)).intValue();

                d = true;
            }
        } catch (Exception ex)
        {
            // Failures from the operator parse or from reflection end here with a call to x.j;
            // fields set before the failure keep their new values.
            x.j();
        }
    }

    /**
     * Base station ID from the last CDMA read; only the CDMA paths set it, and it keeps its value
     * otherwise.
     */
    public final int a() {
        if (!o) {
            j();
        }
        return b;
    }

    /**
     * Performs the same CDMA read as h, but returns the new record's one-element JSON array from
     * a_2.b instead of caching its text in p. It returns null for non-CDMA phones or on any
     * exception.
     */
    public final JSONArray b() {
        CellLocation cellLocation = n.getCellLocation();
        try {
            String networkOperator = n.getNetworkOperator();
            int operatorLength = networkOperator.length();
            if (operatorLength == 5) {
                j = Integer.parseInt(networkOperator.substring(0, 3));
                k = Integer.parseInt(networkOperator.substring(3, operatorLength));
            }
            if (n.getPhoneType() == 2) {
                o = true;
                if ((cellLocation instanceof CdmaCellLocation) &&
                        cellLocation != null) {
                    CdmaCellLocation cdmaLocation = (CdmaCellLocation) cellLocation;
                    g = cdmaLocation.getBaseStationLatitude() / 14400.0D;
                    i = cdmaLocation.getBaseStationLongitude() / 14400.0D;
                    m = cdmaLocation.getSystemId();
                    b = cdmaLocation.getBaseStationId();
                    l = cdmaLocation.getNetworkId();

                    String systemIdText = "" + m;
                    x.d();
                    String baseStationIdText = "" + b;
                    x.d();
                    String networkIdText = "" + l;
                    x.d();
                    a_2 entry = new a_2();
                    entry.a(b);
                    entry.d(l);
                    entry.c(m);
                    entry.b(Integer.parseInt(networkOperator.substring(0, 3)));
                    entry.a(z[0]);
                    q.add(entry);

                    return entry.b();
                }
            }
        } catch (Exception ex) {
        }
        return null;
    }

    public final JSONArray c() {
        JSONArray array = new JSONArray();
        // d runs first, and its own call to i may already refresh the cached codes through j.
        int[] cells = d();

        if (!o) {
            j();
        }
        // Each read below calls j again while o is false, so on a GSM phone the codes are re-read
        // each time.
        double lac = f;

        if (!o) {
            j();
        }
        int mcc = j;

        if (!o) {
            j();
        }
        int mnc = k;
        // A result with fewer than two entries, such as the single-ID array d returns when no
        // neighbors are listed, is replaced by the pair of c and -60.
        if ((cells == null) || (cells.length < 2)) {
            cells = new int[2];
            cells[0] = c;
            cells[1] = -60;
        }

        // Walks ID and signal pairs and stops after the pair at index 4, so at most three cells
        // are reported.
        for (int index = 0; (index < cells.length) && (index <= 4); index += 2) {
            int signal = cells[index + 1];
            // Signals 0 to 31 map by 2 * s - 113, so 20 gives -73 and 31 gives -51. Anything else,
            // including the -60 fallback, becomes 0.
            if ((signal >= 0) && (signal <= 31))
                signal = 2 * signal - 113;
            else
                signal = 0;
            try {
                JSONObject object = new JSONObject();
                object.put(z[11], cells[index]);
                object.put(z[12], lac);
                object.put(z[8], mcc);
                object.put(z[10], mnc);
                object.put(z[13], signal);
                object.put(z[9], 0);

                array.put(object);
            } catch (Exception ex) {
                ex.getMessage();
                x.f();
            }
        }
        // When a CDMA location was read, the per-cell list is replaced by a single object parsed
        // from h's text. If h returns null or the parse fails, the per-cell list is kept.
        if (e()) {
            try {
                JSONObject object = new JSONObject(h());
                array = new JSONArray().put(object);
            }
            catch (Exception ex) {
            }
        }
        return array;
    }

    public final int[] d()
    {
        // No valid serving cell gives an empty array.
        if (i() == 0) {
            return new int[0];
        }
        List<NeighboringCellInfo> neighboringCellInfo = n.getNeighboringCellInfo();
        if ((neighboringCellInfo == null) || (neighboringCellInfo.size() == 0)) {
            int[] single = new int[1];
            single[0] = i();
            return single;
        }
        // Sized for the serving cell plus every neighbor as ID and signal pairs; the serving
        // cell's signal comes from field a.
        int[] cells = new int[2 * neighboringCellInfo.size() + 2];
        cells[0] = i();
        cells[1] = a;

        int count = 2;

        for (Iterator<NeighboringCellInfo> iterator = neighboringCellInfo.iterator(); iterator.hasNext(); ) {

            NeighboringCellInfo neighborCell = iterator.next();
            int cid = neighborCell.getCid();
            // Neighbors with invalid IDs are skipped, so the filled length can be shorter than the
            // array.
            if ((cid <= 0) || (cid == 65535))
                continue;

            int next = count + 1;
            cells[count] = cid;
            count = next + 1;
            cells[next] = neighborCell.getRssi();
        }

        // Copying the first count slots trims unused space; for example, two neighbors with one
        // invalid give count 4 from an array of 6.
        int[] result = new int[count];
        System.arraycopy(cells, 0, result, 0, count);
        return result;
    }

    /**
     * True once j has read a CDMA location.
     */
    public final boolean e() {
        if (!o) {
            j();
        }
        return d;
    }

    /**
     * True once j has seen a GSM location on a GSM phone, even if its cell ID was invalid.
     */
    public final boolean f() {
        if (!o) {
            j();
        }
        return e;
    }

    public final float g() {
        // Returns 1.0F on every path; a GSM phone also triggers a neighbor scan through d.
        if (e())
            return 1.0F;

        if (f())
            d();

        return 1.0F;
    }

    static {

        // Fills fourteen strings in z. Each pass XORs one character with a key picked by position
        // modulo 5 from five constants. When the position reaches the text length, the result is
        // interned and stored in the current slot.
        String[] strings = new String[14];
        String encoded = "";
        int state = -1;
        int slot = 0;

        outer:
        while (true) {
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position;
            int decoding;

            if (length <= 1) {
                position = 0;
                decoding = 1;
            } else {
                position = 0;
                decoding = 0;
            }

            while (true) {
                if (decoding != 0) {
                    int counter = position;
                    while (true) {
                        char c = chars[position];
                        int key;
                        switch (counter % 5) {
                            case 0:
                                key = 31;
                                break;
                            case 1:
                                key = 59;
                                break;
                            case 2:
                                key = 86;
                                break;
                            case 3:
                                key = 40;
                                break;
                            default:
                                key = 112;
                        }
                        chars[position] = (char) (c ^ key);

                        counter++;

                        if (length != 0) {
                            break;
                        }
                        position = length;
                    }
                    position = counter;
                    decoding = 0;
                    continue;
                }
                if (length <= position) {
                    String decoded = new String(chars).intern();
                    // State runs from -1 to 12: the default case fills slot 0, each later state
                    // fills the next slot, and state 12 stores slot 13 and publishes the array as
                    // z.
                    switch (state) {
                        case 0:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 1;
                            slot = 2;
                            continue outer;
                        case 1:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 2;
                            slot = 3;
                            continue outer;
                        case 2:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 3;
                            slot = 4;
                            continue outer;
                        case 3:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 4;
                            slot = 5;
                            continue outer;
                        case 4:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 5;
                            slot = 6;
                            continue outer;
                        case 5:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 6;
                            slot = 7;
                            continue outer;
                        case 6:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 7;
                            slot = 8;
                            continue outer;
                        case 7:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 8;
                            slot = 9;
                            continue outer;
                        case 8:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 9;
                            slot = 10;
                            continue outer;
                        case 9:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 10;
                            slot = 11;
                            continue outer;
                        case 10:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 11;
                            slot = 12;
                            continue outer;
                        case 11:
                            strings[slot] = decoded;
                            slot = 13;
                            encoded = "";
                            state = 12;
                            continue outer;
                        case 12:
                            strings[slot] = decoded;
                            z = strings;
                            break outer;
                        default:
                            strings[slot] = decoded;
                            encoded = "";
                            state = 0;
                            slot = 1;
                            continue outer;
                    }
                }
                decoding = 1;
            }
        }
    }
}
