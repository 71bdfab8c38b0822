/*
 * Writes four bytes of PCM through the WavConverter singleton and reads the file back: 48 bytes
 * are the standard 44-byte WAV header followed by the four samples, with the RIFF, WAVE/fmt and
 * data markers checked at their fixed offsets.
 */
package cn.com.beltaren.guolongsleep.util.audio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Recorded PCM becomes a WAV file that players accept. */
public class WavConverterTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void theWavFileCarriesItsChunkMarkers() throws Exception {
		File pcm = dir.newFile("snore.pcm");
		Files.write(pcm.toPath(), new byte[] {1, 2, 3, 4});
		File wav = new File(dir.getRoot(), "snore.wav");
		WavConverter.getInstance().convertPcmToWav(pcm.getPath(), wav.getPath());
		byte[] out = Files.readAllBytes(wav.toPath());
		assertEquals(48, out.length);
		assertEquals("RIFF", new String(out, 0, 4, StandardCharsets.US_ASCII));
		// WAVE is followed at once by the fmt chunk id with its trailing space, so one 8-byte read
		// checks both.
		assertEquals("WAVEfmt ", new String(out, 8, 8, StandardCharsets.US_ASCII));
		assertEquals("data", new String(out, 36, 4, StandardCharsets.US_ASCII));
	}
}
