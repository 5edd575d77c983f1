package app.audio.sound;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * An MP3 read into its frames, in plain Java so it needs no decoder: the MPEG audio frame headers
 * give each frame's place and length, and the side info's global_gain a loudness per frame for the
 * waveform. A slice is cut by copying whole frames, without re-encoding.
 */
public class SoundFile {
    /** Layer III bitrates in kbit/s by index: MPEG-1, then MPEG-2 and 2.5. */
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES_V1 = {44100, 48000, 32000};

    public File inputFile;
    public int numFrames;
    public int sampleRate;
    public int samplesPerFrame;
    /** Byte offset and length of each audio frame in the file. */
    public int[] frameOffsets;
    public int[] frameLens;
    /** The largest global_gain of each frame's granules and channels (0..255). */
    public int[] frameGains;

    /**
     * Reads the MP3 at path. The listener hears the fraction read so far and stops the reading by
     * answering false. Throws IOException for a file that can't be read or holds no MP3 frames.
     */
    public static SoundFile create(String path, ProgressListener progressListener) throws IOException {
        SoundFile soundFile = new SoundFile();
        soundFile.readFile(new File(path), progressListener);
        return soundFile;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    private void readFile(File file, ProgressListener progressListener) throws IOException {
        inputFile = file;
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int done = 0;
            while (done < data.length) {
                int read = in.read(data, done, data.length - done);
                if (read < 0) {
                    break;
                }
                done += read;
            }
        }
        int pos = 0;
        // An ID3v2 tag: "ID3", version, flags, then its size as four 7-bit bytes (+10 with a footer).
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f))
                    + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        int capacity = Math.max(16, data.length / 100);
        frameOffsets = new int[capacity];
        frameLens = new int[capacity];
        frameGains = new int[capacity];
        numFrames = 0;
        boolean first = true;
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff, b3 = data[pos + 3] & 0xff;
            // Version bits: 3 = MPEG-1, 2 = MPEG-2, 0 = MPEG-2.5; layer bits 1 = Layer III.
            int version = (b1 >> 3) & 3;
            int bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
            if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || ((b1 >> 1) & 3) != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++; // not a frame header: look for the next sync
                continue;
            }
            boolean mpeg1 = version == 3;
            int rate = SAMPLE_RATES_V1[rateIndex] >> (mpeg1 ? 0 : version == 2 ? 1 : 2);
            int bitrate = (mpeg1 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex];
            int length = (mpeg1 ? 144000 : 72000) * bitrate / rate + ((b2 >> 1) & 1);
            if (pos + length > data.length) {
                break; // a cut-off last frame
            }
            int nch = (b3 >> 6) == 3 ? 1 : 2;
            int sideInfo = pos + 4 + ((b1 & 1) == 0 ? 2 : 0); // a CRC follows the header when bit 0 is clear
            int sideLen = mpeg1 ? (nch == 1 ? 17 : 32) : (nch == 1 ? 9 : 17);
            if (first) {
                first = false;
                sampleRate = rate;
                samplesPerFrame = mpeg1 ? 1152 : 576;
                if (isTag(data, sideInfo + sideLen, "Xing") || isTag(data, sideInfo + sideLen, "Info")
                        || isTag(data, pos + 36, "VBRI")) {
                    pos += length; // the VBR header frame holds no audio
                    continue;
                }
            }
            if (numFrames == frameOffsets.length) {
                frameOffsets = Arrays.copyOf(frameOffsets, numFrames * 2);
                frameLens = Arrays.copyOf(frameLens, numFrames * 2);
                frameGains = Arrays.copyOf(frameGains, numFrames * 2);
            }
            frameOffsets[numFrames] = pos;
            frameLens[numFrames] = length;
            frameGains[numFrames] = maxGlobalGain(data, sideInfo, mpeg1, nch);
            numFrames++;
            pos += length;
            if (progressListener != null && numFrames % 100 == 0
                    && !progressListener.reportProgress((double) pos / data.length)) {
                break;
            }
        }
        if (numFrames == 0) {
            throw new IOException("No MP3 audio frames in " + file);
        }
    }

    private static boolean isTag(byte[] data, int at, String tag) {
        if (at + 4 > data.length) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (data[at + i] != tag.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * global_gain is 8 bits at bit 21 of each granule/channel block of the side info. The blocks
     * (59 bits in MPEG-1, two granules; 63 bits in MPEG-2/2.5, one granule) follow main_data_begin,
     * the private bits and, in MPEG-1, the scfsi bits.
     */
    private static int maxGlobalGain(byte[] data, int sideInfo, boolean mpeg1, int nch) {
        int start = mpeg1 ? 9 + (nch == 1 ? 5 : 3) + 4 * nch : 8 + (nch == 1 ? 1 : 2);
        int blockBits = mpeg1 ? 59 : 63;
        int blocks = (mpeg1 ? 2 : 1) * nch;
        int max = 0;
        for (int i = 0; i < blocks; i++) {
            int bit = start + i * blockBits + 21;
            int gain = 0;
            for (int b = 0; b < 8; b++, bit++) {
                gain = gain << 1 | ((data[sideInfo + (bit >> 3)] >> (7 - (bit & 7))) & 1);
            }
            max = Math.max(max, gain);
        }
        return max;
    }

    /**
     * Writes frames [startFrame, startFrame + numFrames) to outFile as they are in the file read;
     * the range is kept inside the song.
     */
    public void writeFile(File outFile, int startFrame, int numFrames) throws IOException {
        int start = Math.max(0, Math.min(startFrame, this.numFrames));
        int end = Math.max(start, Math.min(startFrame + numFrames, this.numFrames));
        try (RandomAccessFile in = new RandomAccessFile(inputFile, "r");
             FileOutputStream out = new FileOutputStream(outFile)) {
            byte[] buffer = new byte[4096];
            for (int i = start; i < end; i++) {
                in.seek(frameOffsets[i]);
                in.readFully(buffer, 0, frameLens[i]);
                out.write(buffer, 0, frameLens[i]);
            }
        }
    }

    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }
}
