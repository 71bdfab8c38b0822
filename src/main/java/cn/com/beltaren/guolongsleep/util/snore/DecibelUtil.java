/*
 * Computes loudness figures from raw sample buffers. One is a power level in dB from the mean of
 * the squared samples. The others are RMS levels normalised to 16-bit full scale and shifted by
 * fixed offsets of 100 and 90. The methods are stateless and independent.
 */
package cn.com.beltaren.guolongsleep.util.snore;

public class DecibelUtil {

    private final String tag = "DecibelUtil";

	// SPL = 10 log10 (Σx^2 / l)
	// x 为每个采样点的值；
	// l 为收集到的样本数量。
    
	public static double getBytePowerDecibel(byte[] data,  int readSize) {
		long v = 0;
        
		for (byte aData : data) {
            v += aData * aData;
        }
		
        // Example: bytes {10, -10} with readSize 2 give v = 200, mean 100 and 20 dB; an all-zero
        // buffer gives log10(0), which is negative infinity.
        double mean = v / (double) readSize;
        return 10 * Math.log10(mean);
	}
	
    public static double getPowerDecibel(short[] data, int readSize) {
        long v = 0;
        for (double aData : data) {
            v += aData * aData;
        }
        double mean = v / (double) readSize;
        double volume = 10 * Math.log10(mean);
        
        return volume;
    }
    
    public static double getSoundPressureLevel(short[] buffer, int readSize) {
    	long v = 0;
        
    	for (double aData : buffer) {
            v += aData * aData;
        }
    	// 平方均值
        double mean = v / (double) buffer.length;
        // 平方根
        double volume = Math.sqrt(mean);
        
        volume = volume / 32768.0; // 按 16 位满幅归一化
        volume = 20.0 * Math.log10(volume); // 分贝
        volume += 100.0;
        
        return volume;
    }
    
    public static double getRmsDecibel(short[] buffer, int readSize) {
    	long v = 0;
        
    	for (double aData : buffer) {
            v += aData * aData;
        }
    	// 平方均值
        double mean = v / (double) readSize;
        // 平方根
        double volume = Math.sqrt(mean);
        
        volume = (volume) / 32768.0; // 按 16 位满幅归一化
        volume = 20.0 * Math.log10(volume); // 分贝
        
        // Example: an RMS of 3277 is about -20 dB of full scale, so the result is about 70; a
        // full-scale RMS of 32768 gives 90.
        volume += 90.0;
        
        return volume;
    }
}
