// Stand-in for MapMe's MapMeAdapter (nz.co.trademe.mapme.MapMeAdapter), written for this build.
// A RecyclerView-style adapter over a map: once attached, data changes (ListUpdateCallback, e.g.
// from DiffUtil, or notifyDataSetChanged) make the subclass create/bind one annotation per position
// (in a pass posted to the main thread), which is added to or removed from the map. Marker clicks
// go to the click listener.
// Before attach() nothing is put on a map; attach() builds every annotation. (Under Robolectric
// the maps come from the test side's map stand-in, map/HostMap.kt.)
package nz.co.trademe.mapme;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.util.ListUpdateCallback;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import nz.co.trademe.mapme.annotations.AnnotationFactory;
import nz.co.trademe.mapme.annotations.MapAnnotation;
import nz.co.trademe.mapme.annotations.OnInfoWindowClickListener;
import nz.co.trademe.mapme.annotations.OnMapAnnotationClickListener;

public abstract class MapMeAdapter<M> implements ListUpdateCallback {

    private final Context context;
    private final AnnotationFactory<M> factory;
    private final List<Slot> slots = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable sync = new Runnable() {
        @Override
        public void run() {
            sync();
        }
    };
    private boolean syncPosted;
    private M map;
    private OnMapAnnotationClickListener clickListener;

    public MapMeAdapter(Context context, AnnotationFactory<M> factory) {
        this.context = context;
        this.factory = factory;
    }

    public abstract int getItemCount();

    public int getItemAnnotationType(int position) {
        return 0;
    }

    public abstract MapAnnotation onCreateAnnotation(AnnotationFactory<? super M> factory, int position, int annotationType);

    public abstract void onBindAnnotation(MapAnnotation annotation, int position, Object payload);

    /**
     * Marker clicks are passed to this listener; if it also implements OnInfoWindowClickListener,
     * info window clicks are passed to it too.
     */
    public void setOnAnnotationClickListener(OnMapAnnotationClickListener listener) {
        this.clickListener = listener;
    }

    public void attach(View mapView, M map) {
        this.map = map;
        factory.setOnMarkerClickListener(map, new Function1<Object, Boolean>() {
            @Override
            public Boolean invoke(Object nativeObject) {
                MapAnnotation annotation = findAnnotation(nativeObject);
                return annotation != null && clickListener != null
                        && clickListener.onMapAnnotationClick(annotation);
            }
        });
        factory.setOnInfoWindowClickListener(map, new Function1<Object, Boolean>() {
            @Override
            public Boolean invoke(Object nativeObject) {
                MapAnnotation annotation = findAnnotation(nativeObject);
                return annotation != null && clickListener instanceof OnInfoWindowClickListener
                        && ((OnInfoWindowClickListener) clickListener).onInfoWindowClick(annotation);
            }
        });
        notifyDataSetChanged();
    }

    /** Removes every annotation from the map and creates them again from the current items. */
    public void notifyDataSetChanged() {
        if (map == null) {
            return;
        }
        for (Slot slot : slots) {
            if (slot.annotation != null) {
                slot.annotation.removeFromMap(map, context);
            }
        }
        slots.clear();
        onInserted(0, getItemCount());
    }

    // The callbacks below only record the change: positions given during a DiffUtil dispatch are
    // intermediate ones, so annotations are created and bound in a sync pass posted afterwards,
    // when every position matches the adapter's items.

    @Override
    public void onInserted(int position, int count) {
        if (map == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            slots.add(position, new Slot());
        }
        scheduleSync();
    }

    @Override
    public void onRemoved(int position, int count) {
        if (map == null) {
            return;
        }
        for (int i = 0; i < count; i++) {
            Slot slot = slots.remove(position);
            if (slot.annotation != null) {
                slot.annotation.removeFromMap(map, context);
            }
        }
        scheduleSync();
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        if (map == null) {
            return;
        }
        slots.add(toPosition, slots.remove(fromPosition));
        scheduleSync();
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        if (map == null) {
            return;
        }
        for (int i = position; i < position + count; i++) {
            slots.get(i).dirty = true;
            slots.get(i).payload = payload;
        }
        scheduleSync();
    }

    private void scheduleSync() {
        if (!syncPosted) {
            syncPosted = true;
            handler.post(sync);
        }
    }

    private void sync() {
        syncPosted = false;
        for (int i = 0; i < slots.size(); i++) {
            Slot slot = slots.get(i);
            if (slot.annotation == null) {
                // created, put on the map and bound at its final position
                slot.annotation = onCreateAnnotation(factory, i, getItemAnnotationType(i));
                slot.annotation.setPosition(i);
                slot.annotation.addToMap(map, context);
                slot.dirty = true;
            }
            slot.annotation.setPosition(i);
            if (slot.dirty) {
                Object payload = slot.payload;
                slot.dirty = false;
                slot.payload = null;
                onBindAnnotation(slot.annotation, i, payload);
            }
        }
    }

    private static final class Slot {
        MapAnnotation annotation;
        boolean dirty;
        Object payload;
    }

    private MapAnnotation findAnnotation(Object nativeObject) {
        for (Slot slot : slots) {
            if (slot.annotation != null && slot.annotation.annotatesObject(nativeObject)) {
                return slot.annotation;
            }
        }
        return null;
    }
}
