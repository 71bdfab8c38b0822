package cn.com.beltaren.guolongsleep.monitoring.phonetest;

/**
 * Raises the volume by 0.0002 each millisecond, so the roughly 5000 passes to 1.0 take about
 * five seconds.
 */
class PhoneTestStepTwoVolumeThread extends Thread {
    final PhoneTestStepTwo owner;
    PhoneTestStepTwoVolumeThread(PhoneTestStepTwo owner){ this.owner =owner; }

    @Override
    public void run() {
        // 逐步提高音量，到最大后停止播放
        float volume = 0.0f;
        while (owner.volumeRising) {
            volume += 0.0002f;
            if (volume > 1.0f) {
                // Past 1.0, for example after 5001 steps, the ramp ends and playback is paused.
                owner.volumeRising = false;
                owner.stopPlayback();
                return;
            }

            // Reads audioPlayer with no lock, so this line must not run after finish has set it to
            // null.
            owner.audioPlayer.setVolume(volume);
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
