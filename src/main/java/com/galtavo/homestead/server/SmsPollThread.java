/*
 * Loop that sleeps five seconds and then polls the owning service, repeating while the service's
 * running flag stays true.
 */
package com.galtavo.homestead.server;

class SmsPollThread extends Thread {
	
	final PushSmsService service;
	
	SmsPollThread(PushSmsService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// Once running turns false, the loop exits at most one sleep later.
		while (service.running) {
			try {
				Thread.sleep(5000);
				service.checkSms(service.accountId);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
}
