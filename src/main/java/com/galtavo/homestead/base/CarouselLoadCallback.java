/*
 * On a successful, non-empty carousel response, replaces the owner's figures and rebuilds the
 * carousel; a failure, null or empty list leaves the current carousel as it is.
 */
package com.galtavo.homestead.base;

import com.galtavo.homestead.beans.CarouselFigure;
import com.galtavo.homestead.callback.ResultCallback;

import java.util.List;

class CarouselLoadCallback implements ResultCallback {

	final HomeNewsView owner;

	CarouselLoadCallback(HomeNewsView owner) {
		this.owner = owner;
	}

	@Override
	public void onReqResult(boolean success, Object result) {
		if (!success)
			return;
		List<CarouselFigure> datas = (List<CarouselFigure>) result;
		// This guard also keeps showCarousel safe, since it reads the first figure and the first
		// dot.
		if (datas == null || datas.size() == 0)
			return;
		owner.carouselFigures.clear();
		owner.carouselFigures.addAll(datas);
		owner.showCarousel();
	}
}
