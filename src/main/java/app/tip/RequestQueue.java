/*
 * Four constructors each fix kind and load the same eleven Object fields with different contents,
 * so every cast in the methods depends on which constructor built the instance. Kinds 0 and 1 only
 * store views, and kind 1's views are read through the typed getters. Kind 3 builds a chain of
 * qk1.b-wrapped objects from the zy component, context and config. Kind 2 is the working queue:
 * add numbers a request and puts it on networkQueue, and start replaces one h8_2 thread and four
 * m8 threads that share the two priority queues, the cache and the delivery.
 */
package app.tip;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.d70;
import com.google.android.gms.internal.ads.h70;
import com.google.android.gms.internal.ads.h8_2;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.m8;
import com.google.android.gms.internal.ads.nt0;
import com.google.android.gms.internal.ads.p8_2;
import com.google.android.gms.internal.ads.pq0;
import com.google.android.gms.internal.ads.qk1;
import com.google.android.gms.internal.ads.sk1;
import com.google.android.gms.internal.ads.ud0;
import com.google.android.gms.internal.ads.uf0;
import com.google.android.gms.internal.ads.vk1;
import com.google.android.gms.internal.ads.z8_2;
import com.google.android.gms.internal.ads.zy;
import com.google.android.gms.internal.measurement.g2_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import adconfig.AdConfig;

import bindings.SearchCardBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared holder: depending on {@link #kind} it keeps the views of a layout, a request queue
 * with its dispatcher threads, or an ad component graph.
 */
public final class RequestQueue {
    /**
     * add and start cast the fields to the types the kind 2 constructor stores, so they need an
     * instance built by that constructor.
     */
    public final int kind;
    public final Object sequence;
    /**
     * This is the only non-final field because start replaces the h8_2 thread stored here; for
     * kind 2 it is null until the first start.
     */
    public Object dispatcher;
    public final Object waitingRequests;
    public final Object currentRequests;
    public final Object stagedRequests;
    public final Object delivery;
    public final Object networkQueue;
    public final Object cacheQueue;
    public final Object cache;
    public final Object network;
    public final Object networkDispatchers;

    /**
     * Kind 0 keeps the views of a layout with a rating bar, five floating action buttons and two
     * text views; the parameter names are the field names, not the views' roles.
     */
    public RequestQueue(
                  ConstraintLayout sequence,
                  FloatingActionButton networkQueue,
                  FloatingActionButton cacheQueue,
                  FloatingActionButton cache,
                  FloatingActionButton network,
                  FloatingActionButton networkDispatchers,
                  ConstraintLayout currentRequests,
                  TextView dispatcher,
                  TextView waitingRequests,
                  RatingBar stagedRequests,
                  FrameLayout delivery) {
        this.kind = 0;
        this.sequence = sequence;
        this.networkQueue = networkQueue;
        this.cacheQueue = cacheQueue;
        this.cache = cache;
        this.network = network;
        this.networkDispatchers = networkDispatchers;
        this.currentRequests = currentRequests;
        this.dispatcher = dispatcher;
        this.waitingRequests = waitingRequests;
        this.stagedRequests = stagedRequests;
        this.delivery = delivery;
    }

    public RequestQueue(
                  zy component, Context context, String name, AdConfig config) {
        this.kind = 3;
        // For kind 3, cache holds the instance itself and networkQueue holds the name string.
        this.cache = this;
        this.cacheQueue = component;
        this.sequence = context;
        this.currentRequests = config;
        this.networkQueue = name;
        // Context and config are wrapped by sk1.a and stored in network and networkDispatchers,
        // which the delivery chain below reads back with vk1 casts.
        this.network = sk1.a(context);
        this.networkDispatchers = sk1.a(config);
        vk1 firstProvider = component.g;
        // Each built object is wrapped by qk1.b before being stored. The uf0 below takes these
        // stored wrappers, so dispatcher, waitingRequests and stagedRequests must be assigned
        // before delivery.
        Object dispatcherProvider = qk1.b(new d70(firstProvider, 28));
        this.dispatcher = dispatcherProvider;
        this.waitingRequests = qk1.b(h70.z);
        this.stagedRequests = qk1.b(h70.a);
        vk1 secondProvider = component.h;
        sk1 componentFactory = component.z;
        Object currentDispatcher = this.dispatcher;
        ud0 defaultProvider = h70.D;
        // delivery combines eight inputs in the order uf0's constructor takes them: the two sk1
        // values, two component members, the three qk1.b results and the h70.D default.
        this.delivery = qk1.b(
                new uf0(
                        (vk1) this.network,
                        secondProvider,
                        (vk1) this.networkDispatchers,
                        componentFactory,
                        (vk1) currentDispatcher,
                        (vk1) this.waitingRequests,
                        defaultProvider,
                        (vk1) this.stagedRequests,
                        6));
    }

    /**
     * Kind 1 keeps the views that the getters below return under several names; each parameter
     * goes to the field of the same name.
     */
    public RequestQueue(
            ConstraintLayout sequence,
            TextView dispatcher,
            TextView waitingRequests,
            TextView currentRequests,
            RatingBar stagedRequests,
            FrameLayout delivery,
            FloatingActionButton networkQueue,
            FloatingActionButton cacheQueue,
            CardView cache,
            SearchCardBinding network,
            AppCompatImageView networkDispatchers
    ) {
        this.kind = 1;
        this.sequence = sequence;
        this.dispatcher = dispatcher;
        this.waitingRequests = waitingRequests;
        this.currentRequests = currentRequests;
        this.stagedRequests = stagedRequests;
        this.delivery = delivery;
        this.networkQueue = networkQueue;
        this.cacheQueue = cacheQueue;
        this.cache = cache;
        this.network = network;
        this.networkDispatchers = networkDispatchers;
    }

    // The names CurrentLocationFragment, LocationClickListener and CallbackAdapter use for kind 1's views.
    public CardView getPlacesBottomCard() { return (CardView) cache; }
    /**
     * Several getters alias one field: getPlacesBottomCard, getLlInfo and getLocationCard all
     * return cache. Each cast throws ClassCastException on an instance of another kind, for
     * example kind 0, where cache holds a FloatingActionButton.
     */
    public CardView getLlInfo() { return (CardView) cache; }
    public CardView getLocationCard() { return (CardView) cache; }
    public AppCompatImageView getShareIcon() { return (AppCompatImageView) networkDispatchers; }
    public AppCompatImageView getActionButton() { return (AppCompatImageView) networkDispatchers; }
    public FloatingActionButton getMyLocationFab() { return (FloatingActionButton) cacheQueue; }
    public FloatingActionButton getMaptypeFab() { return (FloatingActionButton) networkQueue; }
    public TextView getName() { return (TextView) currentRequests; }
    public TextView getTitleText() { return (TextView) currentRequests; }
    public TextView getAddress() { return (TextView) dispatcher; }
    public TextView getAddressText() { return (TextView) dispatcher; }
    public TextView getCoordinatesText() { return (TextView) waitingRequests; }
    public RatingBar getRating() { return (RatingBar) stagedRequests; }

    public RequestQueue(z8_2 cache, nt0 network) {
        this.kind = 2;
        // For kind 2, both queues start empty and sequence starts at zero. The four dispatcher
        // slots stay null until start fills them, and delivery is built around a Handler on the
        // main looper.
        pq0 mainDelivery = new pq0(new Handler(Looper.getMainLooper()));
        this.sequence = new AtomicInteger();
        this.currentRequests = new HashSet();
        this.networkQueue = new PriorityBlockingQueue();
        this.cacheQueue = new PriorityBlockingQueue();
        this.waitingRequests = new ArrayList();
        this.stagedRequests = new ArrayList();
        this.cache = cache;
        this.network = network;
        this.networkDispatchers = new m8[4];
        this.delivery = mainDelivery;
    }

    /**
     * The back-reference and the currentRequests entry are set first, the latter under that set's
     * lock. The request then takes the next number from the shared counter, so the first request
     * added gets G = 1 and the next gets 2. If drainStaged throws, the request stays in
     * currentRequests but never reaches networkQueue, which start hands to the h8_2 thread.
     */
    public final void add(p8_2 request) {
        Set requests;
        request.H = this;
        synchronized (this.currentRequests) {
            requests = (Set) this.currentRequests;
            requests.add(request);
        }
        request.G = ((AtomicInteger) this.sequence).incrementAndGet();
        request.d("add-to-queue");
        drainStaged();
        ((PriorityBlockingQueue) this.networkQueue).add(request);
    }

    /**
     * Holds the list's own monitor while looking; an empty list returns without effect.
     */
    public final void drainStaged() {
        synchronized (this.stagedRequests) {
            Iterator it = ((List) this.stagedRequests).iterator();
            // Any registered entry ends in an exception here.
            if (it.hasNext()) {
                g2_2.u(it.next());
                throw null;
            }
        }
    }

    /**
     * start can be called again. Threads from an earlier call get D set and are interrupted before
     * new ones are created, and their slots are overwritten. The loop bound 4 matches the array
     * length set by the kind 2 constructor.
     */
    public final void start() {
        h8_2 oldDispatcher = (h8_2) this.dispatcher;
        if (oldDispatcher != null) {
            oldDispatcher.D = true;
            oldDispatcher.interrupt();
        }
        m8[] oldDispatchers = (m8[]) this.networkDispatchers;
        for (int i = 0; i < 4; i++) {
            m8 oldNetworkDispatcher = oldDispatchers[i];
            if (oldNetworkDispatcher != null) {
                oldNetworkDispatcher.D = true;
                oldNetworkDispatcher.interrupt();
            }
        }
        PriorityBlockingQueue firstQueue = (PriorityBlockingQueue) this.networkQueue;
        PriorityBlockingQueue secondQueue = (PriorityBlockingQueue) this.cacheQueue;
        z8_2 requestCache = (z8_2) this.cache;
        pq0 responseDelivery = (pq0) this.delivery;
        // One h8_2 thread gets both queues, while the four m8 threads below all take cacheQueue
        // alone, sharing the network, cache and delivery.
        Thread newDispatcher = new h8_2(firstQueue, secondQueue, requestCache, responseDelivery);
        this.dispatcher = newDispatcher;
        newDispatcher.start();
        for (int i2 = 0; i2 < 4; i2++) {
            PriorityBlockingQueue queue = (PriorityBlockingQueue) this.cacheQueue;
            l8_2 requestNetwork = (l8_2) this.network;
            z8_2 dispatcherCache = (z8_2) this.cache;
            pq0 dispatcherDelivery = (pq0) this.delivery;
            m8 newNetworkDispatcher = new m8(queue, requestNetwork, dispatcherCache, dispatcherDelivery);
            ((m8[]) this.networkDispatchers)[i2] = newNetworkDispatcher;
            newNetworkDispatcher.start();
        }
    }

}
