package app.audio.sound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * SoundFile on real MP3s: a bundled song (ID3v2 tag, an Info frame, MPEG-1 44.1 kHz) and a sample
 * song of the songs server (MPEG-2 22.05 kHz). Frame counts are those ffprobe counts.
 */
public class SoundFileTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    static final String BUNDLED = "src/main/res/raw/_2.mp3";
    static final String SAMPLE = "stubs/songs-server/sample/Love/Sweet Heart.mp3";

    @Test
    public void readsFramesPastTagAndInfoFrame() throws IOException {
        SoundFile song = SoundFile.create(BUNDLED, null);
        assertEquals(289, song.getNumFrames());
        assertEquals(44100, song.getSampleRate());
        assertEquals(1152, song.getSamplesPerFrame());
        // The first audio frame follows the 45-byte ID3 tag and the 208-byte Info frame.
        assertEquals(45 + 208, song.frameOffsets[0]);
        int[] gains = Arrays.copyOf(song.getFrameGains(), 289);
        assertTrue(Arrays.stream(gains).allMatch(g -> g > 100 && g < 256));

        SoundFile mpeg2 = SoundFile.create(SAMPLE, null);
        assertEquals(117, mpeg2.getNumFrames());
        assertEquals(22050, mpeg2.getSampleRate());
        assertEquals(576, mpeg2.getSamplesPerFrame());
    }

    @Test
    public void cutHoldsExactlyTheFramesAsked() throws IOException {
        SoundFile song = SoundFile.create(BUNDLED, null);
        File out = temp.newFile("cut.mp3");
        song.writeFile(out, 77, 115);
        SoundFile cut = SoundFile.create(out.getPath(), null);
        assertEquals(115, cut.getNumFrames());
        assertEquals(1152, cut.getSamplesPerFrame());
        assertEquals(44100, cut.getSampleRate());
        assertArrayEquals(Arrays.copyOfRange(song.frameGains, 77, 77 + 115), Arrays.copyOf(cut.frameGains, 115));

        // A slice running past the end stops at the song's last frame.
        song.writeFile(out, 280, 50);
        assertEquals(9, SoundFile.create(out.getPath(), null).getNumFrames());
    }

    @Test
    public void unreadableFilesThrowIOException() throws IOException {
        File text = temp.newFile("notes.mp3");
        Files.write(text.toPath(), "not a song at all".getBytes());
        for (String path : new String[]{text.getPath(), new File(temp.getRoot(), "missing.mp3").getPath()}) {
            try {
                SoundFile.create(path, null);
                fail(path);
            } catch (IOException expected) {
                // the callers catch it and leave the song uncut
            }
        }
    }
}
