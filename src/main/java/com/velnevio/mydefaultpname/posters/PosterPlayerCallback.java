/*
 * Callback run when the poster player is ready: it marks the service as prepared and then posts a
 * PlayerPreparedEvent on the default EventBus.
 */
package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.interfaces.Callback;
import com.velnevio.mydefaultpname.posters.events.PlayerPreparedEvent;

import org.greenrobot.eventbus.EventBus;

class PosterPlayerCallback implements Callback {
    final PosterPlayerService service;

    PosterPlayerCallback(PosterPlayerService service) {
        this.service = service;
    }

    @Override
    public void execute() {
        // Set before posting, so subscribers that handle the event already see prepared as true.
        service.prepared = true;
        EventBus.getDefault().post(new PlayerPreparedEvent());
    }
}
