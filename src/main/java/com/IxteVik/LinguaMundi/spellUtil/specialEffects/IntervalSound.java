/*
 * Runs a callback at randomised tick gaps. Callers invoke tickSound once per tick, and each firing
 * rolls a fresh gap of minTicks plus jitter.
 */
package com.IxteVik.LinguaMundi.spellUtil.specialEffects;

import java.util.Random;

public class IntervalSound {

    private final Random rand = new Random();
    private final Runnable runSound;
    private final int minTicks;
    private final int maxJitter;

    private boolean initialised = false;
    private int currentInterval = 0;
    private int runningInterval = 0;

    public IntervalSound(Runnable s, int min, int jitter) {
        runSound = s;
        minTicks = min;
        // Random.nextInt rejects a bound of zero or less, and a bound of 1 always rolls 0, which
        // gives a fixed minTicks gap.
        if (jitter <= 0) maxJitter = 1;
        else maxJitter = jitter;
    }

    private void resetInterval() {
        runningInterval = 0;

        // The first roll leaves out minTicks, so the first sound can come sooner than later ones.
        if (!initialised) {
            currentInterval = rand.nextInt(maxJitter);
            initialised = true;
        }
        else currentInterval = minTicks + rand.nextInt(maxJitter);
    }

    public void tickSound() {
        if (!initialised) { resetInterval(); return; }

        // The post-increment compares before counting, so a gap of 3 fires on the fourth tick
        // after a reset.
        if (runningInterval++ >= currentInterval) {
            runSound.run();
            resetInterval();
        }
    }

}
