/*
 * Animation loop for WaveView. Each run sets waveOffset to height × (1 − progress/100), truncated
 * to an int: a height of 200 px at progress 25 gives 150. It then updates the wave, redraws, and
 * reposts itself 16 ms later, under the view's lock.
 */
package com.galtavo.homestead.view;

class WaveAnimationRunnable implements Runnable {
	final WaveView waveView;

	WaveAnimationRunnable(WaveView waveView) {
		this.waveView = waveView;
	}

	@Override
	public void run() {
		synchronized (this.waveView) {
			this.waveView.waveOffset = ((int) (this.waveView.getHeight() * (1f - this.waveView.progress / 100f)));
			this.waveView.updateWave();
			this.waveView.invalidate();
			this.waveView.postDelayed(this, 16L);
		}
	}
}
