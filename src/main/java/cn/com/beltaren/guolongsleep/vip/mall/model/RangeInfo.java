/*
 * Promotion range entry that pairs a quantity span, minCount to maxCount, with a per-item gold
 * value and a description. Nothing here checks that minCount does not exceed maxCount or fixes
 * whether the bounds are inclusive; readers of these values decide both.
 */
package cn.com.beltaren.guolongsleep.vip.mall.model;

/**
 * 促销信息范围
 */
public class RangeInfo
{
    /** 最大数量 */
    private int maxCount;
    
    /** 最小数量 */
    private int minCount;
    
    /** 单品金豆价格 */
    private int value;
    
    /** 描述 */
    private String text;
    
    public int getMinCount()
    {
        return minCount;
    }
    
    public int getMaxCount()
    {
        return maxCount;
    }
    
    public void setValue(int value)
    {
        this.value = value;
    }
    
    public int getValue()
    {
        return value;
    }
    
    public void setMinCount(int minCount)
    {
        this.minCount = minCount;
    }
    
    public void setMaxCount(int maxCount)
    {
        this.maxCount = maxCount;
    }
    
    public String getText()
    {
        return text;
    }
    
    public void setText(String text)
    {
        this.text = text;
    }
    
}
