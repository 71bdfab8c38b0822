/*
 * Holds one base station's identifiers and turns them into JSON. Setters fill the station ID,
 * country code, network ID, system ID and a text field. toString runs these and two doubles
 * through the format pattern z, which the static block builds, and b parses that text back as a
 * JSON object inside a one-element array.
 */
package cn.jpush.android.location;

import cn.jpush.android.util.x;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2
{
    private static final String z;

    // base station id
    private int a;

    private double f;

    private double g;

    // mobile country code
    private int b;

    // network id
    private int d;

    private String e;

    // system id
    private int c;


    public final int a()
    {
        return a;
    }

    public final void a(int baseStationId)
    {
        a = baseStationId;
    }

    public final void a(String value)
    {
        e = value;
    }

    public final JSONArray b()
    {
        JSONArray array = new JSONArray();
        try
        {
            // Relies on toString producing a JSON object's text; the empty string it returns after
            // a format failure makes this parse throw, giving null.
            array.put(new JSONObject(toString()));
        }
        catch (JSONException ex)
        {
            // On a parse failure the method calls x.f and returns null instead of an array.
            a_2.class.getSimpleName();
            ex.getMessage();
            x.f();
            return null;
        }
        return array;
    }

    public final void b(int mcc)
    {
        b = mcc;
    }

    public final void c(int systemId)
    {
        c = systemId;
    }

    public final void d(int networkId)
    {
        d = networkId;
    }

    @Override
    public String toString()
    {
        String text = "";
        try
        {
            // The argument order fixes the pattern slots: station ID, country code, network ID,
            // system ID, the text field, then the two doubles.
            Object[] values = new Object[7];
            values[0] = Integer.valueOf(a);
            values[1] = Integer.valueOf(b);
            values[2] = Integer.valueOf(d);
            values[3] = Integer.valueOf(c);
            values[4] = e;
            values[5] = Double.valueOf(f);
            values[6] = Double.valueOf(g);
            // Any exception from formatting is swallowed, leaving the empty result.
            text = String.format(z, values);
        } catch (Exception ex) {
        }
        return text;
    }
    
    static
    {
        // Builds z by XOR-ing each character with one of five keys chosen by its position modulo
        // 5, then interning the result; for example, position 7 gives 7 % 5 = 2 and key 43.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index)
        {
            do
            {
                int counter = index;
                while (true)
                {
                    char c = chars[index];
                    int key;
                    switch (counter % 5)
                    {
                        case 0:
                            key = 8;
                            break;
                        case 1:
                            key = 20;
                            break;
                        case 2:
                            key = 43;
                            break;
                        case 3:
                            key = 125;
                            break;
                        default:
                            key = 58;
                    }
                    chars[index] = (char) (c ^ key);
                    counter++;
                    if (length != 0)
                    {
                        break;
                    }
                    index = length;
                }
                index = counter;
            } while (length > index);
        }

        z = new String(chars).intern();
    }
}
