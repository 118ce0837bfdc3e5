/*
 * Multi-purpose callback whose constructor arguments are reinterpreted by whichever interface
 * method is invoked. onSuccess turns a returned string into a byte array for an in-app messaging
 * client, onActivityResult loads and orients a captured photo, and onConfirm forwards to
 * ArFragment. apply further branches on caseIndex to start a data load (3), a cart load (2) or,
 * otherwise, to turn Cursor rows into event records. Only apply reads caseIndex; the other methods
 * rely solely on what arg1 to arg3 hold, so each instance must be built for one use.
 */
package com.norsazo.ar.views.fragments;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.norsazo.datamigrators.MarketDataProcessor;
import com.norsazo.persistance.repository.CursorMapper;
import com.norsazo.utils.AlertUtils;
import com.norsazo.utils.CameraCaptureHelper;
import com.norsazo.viewmodels.fragmentviewmodel.CartViewModel;
import com.norsazo.viewmodels.fragmentviewmodel.MultiCallback;
import com.norsazo.views.fragments.DataLoadingFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.inappmessaging.internal.e0;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class MultiTaskCallback
        implements AlertUtils.ConfirmListener, ActivityResultCallback, Function,
        com.google.android.datatransport.runtime.scheduling.persistence.n.a_2, OnSuccessListener {

    public final int caseIndex;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public MultiTaskCallback(int caseIndex, Object arg1, Object arg2, Object arg3) {
        this.caseIndex = caseIndex;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    /**
     * Fixes caseIndex at 3 and stores code in arg2 and processor in arg3, the reverse of the
     * parameter order; this is the layout apply's case 3 reads.
     */
    public MultiTaskCallback(DataLoadingFragment fragment, MarketDataProcessor processor, String code) {
        this(3, fragment, code, processor);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object object) {
        // Looks up arg3 in the client class's static h, builds from arg2 and the success string
        // through the client, applies the looked-up value to the builder, and passes the resulting
        // byte array to the client's a_5, which must be a MultiCallback.
        final e0 client = (e0) arg1;
        com.google.firebase.inappmessaging.model.i_2 message = (com.google.firebase.inappmessaging.model.i_2) arg2;
        com.google.firebase.inappmessaging.n.b_2 eventType = (com.google.firebase.inappmessaging.n.b_2) arg3;
        String value = (String) object;

        e0.b_2 sink = client.a_5;
        com.google.firebase.inappmessaging.y mappedType = (com.google.firebase.inappmessaging.y) e0.h.get(eventType);
        com.google.firebase.inappmessaging.a_2.b_2 builder = client.a(message, value);
        builder.m();
        com.google.firebase.inappmessaging.a_2.D((com.google.firebase.inappmessaging.a_2) builder.b, mappedType);
        byte[] bytes = ((com.google.firebase.inappmessaging.a_2) builder.j()).f();
        ((MultiCallback) sink).e(bytes);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        CameraCaptureHelper helper = (CameraCaptureHelper) arg1;
        Activity activity = (Activity) arg2;
        CameraCaptureHelper.Listener listener = (CameraCaptureHelper.Listener) arg3;
        ActivityResult result = (ActivityResult) obj;
        helper.getClass();
        int resultCode = result.getResultCode();
        // Only RESULT_OK continues; a cancelled or any other result never reaches the listener.
        if (resultCode != Activity.RESULT_CANCELED && resultCode == Activity.RESULT_OK) {
            try {
                // Decoded as stored (ImageDecoder would already apply the EXIF orientation, and the
                // switch below would turn the photo a second time).
                InputStream photoStream = activity.getContentResolver().openInputStream(helper.photoUri);
                Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(photoStream);
                photoStream.close();
                // A second stream is opened because decodeStream consumed the first one, which is
                // already closed, and ExifInterface has to read the file from its start.
                InputStream inputStream = activity.getContentResolver().openInputStream(helper.photoUri);
                Uri uri = helper.photoUri;

                // Rotate the bitmap according to its EXIF orientation
                ExifInterface exifInterface = new ExifInterface(inputStream);
                int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                inputStream.close();
                // Only the three pure rotations are handled; ORIENTATION_NORMAL, the flip and
                // transpose values and a missing tag leave the bitmap as decoded.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        bitmap = com.norsazo.utils.BitmapUtils.rotate(bitmap, /* angle */ 90);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        bitmap = com.norsazo.utils.BitmapUtils.rotate(bitmap, /* angle */ 180);
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        bitmap = com.norsazo.utils.BitmapUtils.rotate(bitmap, /* angle */ 270);
                        break;
                }

                listener.onPhotoCaptured(uri, bitmap);
            } catch (IOException ignored) {
                ignored.getLocalizedMessage();
            }
        }
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object object) {
        switch (this.caseIndex) {
            case 3: {
                DataLoadingFragment fragment = (DataLoadingFragment) this.arg1;
                MarketDataProcessor processor = (MarketDataProcessor) this.arg3;
                String code = (String) this.arg2;
                // The incoming list is modified in place, so the upstream must supply a mutable
                // list of keys.
                final List list = (List) object;
                fragment.getClass();
                list.size();
                Observable result;
                if (processor.isDBLoaded()) {
                    // Default keys are merged only once the database is loaded, and only keys not
                    // already present are added: list [a] with defaults [a, b] becomes [a, b].
                    if (fragment.appendDefaultKeys) {
                        if (list.size() == 0) {
                            list.addAll(fragment.defaultKeys);
                        } else {
                            for (String key : fragment.defaultKeys) {
                                if (!list.contains(key)) {
                                    list.add(key);
                                }
                            }
                        }
                    }
                    // loadStartTime is set only when a real load starts, not on the empty path
                    // below.
                    if (list.size() > 0) {
                        fragment.loadStartTime = System.currentTimeMillis();
                        result = processor.loadDatas(list, code).subscribeOn(Schedulers.single());
                    } else {
                        // With nothing to load, a single TRUE is emitted after a zero-second delay
                        // on the computation scheduler. Downstream still receives one item, but on
                        // a computation thread rather than synchronously.
                        Observable trigger = Observable.just(Boolean.TRUE);
                        TimeUnit unit = TimeUnit.SECONDS;
                        Scheduler scheduler = Schedulers.computation();
                        if (unit == null) {
                            throw new NullPointerException("unit is null");
                        }
                        if (scheduler == null) {
                            throw new NullPointerException("scheduler is null");
                        }
                        result = new io.reactivex.internal.operators.observable.ObservableDelay<>(trigger, 0, unit, scheduler, false);
                    }
                } else {
                    // When the database is not loaded yet, the load runs even for an empty list,
                    // and default keys are not merged.
                    fragment.loadStartTime = System.currentTimeMillis();
                    result = processor.loadDatas(list, code).subscribeOn(Schedulers.single());
                }
                return result;

            }
            case 2: {
                CartViewModel cartViewModel = (CartViewModel) arg1;
                String first = (String) arg2;
                String second = (String) arg3;
                return cartViewModel.loadCart(first, second);
            }
            default: {
                // Turns each remaining cursor row into an event record added to the list in arg2.
                // The method always returns null, so callers must read the results from that list.
                final com.google.android.datatransport.runtime.scheduling.persistence.n store = (com.google.android.datatransport.runtime.scheduling.persistence.n) this.arg1;
                final List events = (List) this.arg2;
                final com.google.android.datatransport.runtime.s transportContext = (com.google.android.datatransport.runtime.s) this.arg3;
                Cursor cursor = (Cursor) object;
                store.getClass();
                while (cursor.moveToNext()) {
                    // Column layout: 0 is the event id, 1 to 3 fill builder fields, 4 is an
                    // optional string (n.f is used when it is null), 5 is the inline payload, 6 is
                    // an optional integer and 7 is the inline flag.
                    final long eventId = cursor.getLong(0);
                    final boolean inline = cursor.getInt(7) != 0;
                    final com.google.android.datatransport.runtime.h_2.a_2 builder = new com.google.android.datatransport.runtime.h_2.a_2();
                    builder.f = new HashMap<>();
                    builder.d(cursor.getString(1));
                    builder.d = cursor.getLong(2);
                    builder.e = cursor.getLong(3);
                    if (inline) {
                        final String string;
                        builder.c(new com.google.android.datatransport.runtime.m(((string = cursor.getString(4)) == null)
                                ? com.google.android.datatransport.runtime.scheduling.persistence.n.f
                                : new com.google.android.datatransport.c_2(string), cursor.getBlob(5)));
                    } else {
                        final String string2;
                        // Non-inline payloads are queried from event_payloads by event id, ordered
                        // by sequence_num, and that query result is passed with a CursorMapper(6)
                        // to n.R, whose result is cast to the payload bytes.
                        builder.c(new com.google.android.datatransport.runtime.m(((string2 = cursor.getString(4)) == null)
                                ? com.google.android.datatransport.runtime.scheduling.persistence.n.f
                                : new com.google.android.datatransport.c_2(string2),
                                (byte[]) com.google.android.datatransport.runtime.scheduling.persistence.n.R(store.r()
                                        .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                                new String[]{String.valueOf(eventId)}, null, null, "sequence_num"),
                                        new CursorMapper(6))));
                    }
                    // Column 6 is copied only when it is not SQL NULL; otherwise the builder field
                    // is left as it was.
                    if (!cursor.isNull(6)) {
                        builder.b = cursor.getInt(6);
                    }
                    final com.google.android.datatransport.runtime.h_2 event = builder.b();
                    events.add(new com.google.android.datatransport.runtime.scheduling.persistence.b_2(eventId, transportContext, event));
                }
                return null;
            }
        }
    }

    /**
     * Forwards arg1 and two strings unchanged, so the instance must have been built with an
     * ArFragment first.
     */
    @Override // com.norsazo.utils.AlertUtils.Callback
    public void onConfirm() {
        ArFragment.onAlertConfirmed((ArFragment) arg1, (String) arg2, (String) arg3);
    }
}
