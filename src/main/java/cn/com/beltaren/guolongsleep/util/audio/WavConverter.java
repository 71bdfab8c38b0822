/*
 * Turns a raw PCM file into a WAV file by writing a 44-byte RIFF header in front of the same
 * bytes, then deletes the PCM file. The source is read twice: once to count its bytes for the
 * header sizes and once to copy them. The header fields are fixed to 16-bit mono 8000 Hz PCM, the
 * format AudioRecordManager records, and WavHeader serialises them little-endian in RIFF order.
 */
package cn.com.beltaren.guolongsleep.util.audio;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class WavConverter {
	private static WavConverter instance;

	/**
	 * Lazily creates the shared converter.
	 */
	public static synchronized WavConverter getInstance() {
		if (instance == null) {
			synchronized (WavConverter.class) {
				if (instance == null) {
					instance = new WavConverter();
				}
			}
		}
		return instance;
	}

	// 线性PCM转Wav格式

	public void convertPcmToWav(String srcPath, String destPath) {
		// A missing source does nothing; an empty one is deleted and no WAV file is written.
		File pcmFile = new File(srcPath);
		if (pcmFile.exists()) {

			if (pcmFile.length() == 0) {
				deleteFile(srcPath);
				return;
			}
			byte buffer[] = null;

			// 创建输入流
			try {

				FileInputStream in = new FileInputStream(srcPath);
				// 创建输出流
				FileOutputStream out = new FileOutputStream(destPath);
				// 申请缓存空间
				buffer = new byte[4096];
				// The first pass only sums byte counts; one second of 8000 Hz 16-bit mono audio
				// gives 16000.
				int readSize = in.read(buffer);
				int pcmSize = 0;
				while (readSize != -1) {
					pcmSize += readSize;
					readSize = in.read(buffer);
				}
				in.close();

				// 创建文件头
				int headerLength = 36;
				WavHeader header = new WavHeader();
				// chunkSize counts everything after its own field, the 36 header bytes from WAVE
				// through the data size plus the PCM, so 16000 PCM bytes give 16036.
				header.chunkSize = pcmSize + headerLength;
				header.subchunk1Size = 16;
				header.bitsPerSample = 16;
				header.numChannels = 1;
				header.audioFormat = 1;
				header.sampleRate = 8000;
				// For mono 16-bit, blockAlign is 1*16/8 = 2 and byteRate is 2*8000 = 16000 bytes
				// per second.
				header.blockAlign = (short) (header.numChannels * header.bitsPerSample / 8);
				header.byteRate = header.blockAlign * header.sampleRate;
				header.dataSize = pcmSize;

				// 将文件头转换成字节流数据
				byte[] headerData = header.toBytes();
				// 写文件头
				out.write(headerData, 0, headerData.length);
				in = new FileInputStream(srcPath);
				// 开始复制数据

				readSize = in.read(buffer);
				while (readSize != -1) {
					out.write(buffer, 0, readSize);
					readSize = in.read(buffer);
				}
				// 关闭输入流
				in.close();
				// 关闭输出流
				out.close();
				// The PCM file is deleted only after both streams close; an IOException earlier
				// leaves it in place.
				System.out.println("");
				// 删除pcm原始文件
				deleteFile(srcPath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	public void createDirectory(String path) {
		File  file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
		
	}
	
	public  void convertFile(String pcm_file_path, String wav_file_path) {
		
		convertPcmToWav( pcm_file_path,  wav_file_path);
	}
	/**
	 * Deletes only regular files; a directory or a missing path is left alone.
	 */
	public static void deleteFile(String file){
		File f = new File(file);
		if(f.isFile()){
			f.delete();
		}
	}

	/**
	 * Inner class, so it is built from a WavConverter instance; toBytes writes its fields in
	 * declaration order.
	 */
	public class WavHeader {

		public final char fileID[] = { 'R', 'I', 'F', 'F' };

		public int chunkSize;

		public char wavTag[] = { 'W', 'A', 'V', 'E' };

		public char fmtTag[] = { 'f', 'm', 't', ' ' };

		public int subchunk1Size;

		public short audioFormat;

		public short numChannels;

		public int sampleRate;

		public int byteRate;

		// （每个采样点的字节数 × 通道数）每次采样得到的样本字节数

		public short blockAlign;

		public short bitsPerSample;

		public char dataTag[] = { 'd', 'a', 't', 'a' };

		public int dataSize;

		// 将WAV文件头写入ByteArrayOutputStream
		private void writeShort(ByteArrayOutputStream bos, int s) throws IOException {
			// Little-endian: buf[0] is the low byte and buf[1] the next, e.g. 16 becomes 0x10
			// 0x00.
			byte[] buf = new byte[2];

			buf[1] = (byte) ((s << 16) >> 24);

			buf[0] = (byte) ((s << 24) >> 24);
			bos.write(buf);
		}

		/**
		 * Little-endian, low byte first, e.g. 8000 (0x1F40) becomes 40 1F 00 00.
		 */
		private void writeInt(ByteArrayOutputStream bos, int n) throws IOException {
			byte[] buf = new byte[4];

			buf[3] = (byte) (n >> 24);

			buf[2] = (byte) ((n << 8) >> 24);

			buf[1] = (byte) ((n << 16) >> 24);

			buf[0] = (byte) ((n << 24) >> 24);
			bos.write(buf);
		}

		/**
		 * Writes the low 8 bits of each char, one byte per char.
		 */
		private void writeChars(ByteArrayOutputStream bos, char[] id) {
			for (int i = 0; i < id.length; i++) {
				char c = id[i];
				bos.write(c);
			}
		}

		/**
		 * Total length is 44 bytes: four 4-byte tags, five ints and four shorts.
		 */
		public byte[] toBytes() throws IOException {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			writeChars(bos, fileID);
			writeInt(bos, chunkSize);
			writeChars(bos, wavTag);
			writeChars(bos, fmtTag);
			writeInt(bos, subchunk1Size);
			writeShort(bos, audioFormat);
			writeShort(bos, numChannels);
			writeInt(bos, sampleRate);
			writeInt(bos, byteRate);
			writeShort(bos, blockAlign);
			writeShort(bos, bitsPerSample);
			writeChars(bos, dataTag);
			writeInt(bos, dataSize);
			bos.flush();
			byte[] r = bos.toByteArray();
			bos.close();
			return r;
		}
	}

}
