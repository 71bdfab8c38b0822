/*
 * Holds one slice of a record, with offset, length, integer status and text; it is the element
 * type of Family's records list.
 */
package cn.com.beltaren.guolongsleep.main.model2;

public class Segment {
    /**
     * Offset and length are plain ints; nothing here checks them against the text or each other.
     */
    private int offset;
    private int length;
    private int status;
    private String text;

    public int getLength() {
        return length;
    }

    public int getOffset() {
        return offset;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
