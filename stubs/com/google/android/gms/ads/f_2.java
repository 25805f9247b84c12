// Stand-in for the ad service: the banner view. A paused banner holds its answer until resumed.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class f_2 extends View {
	private b_2 listener;
	private String unitId;
	private e_2 size = e_2.a;
	private boolean paused;
	private Boolean held;

	public f_2(Context context) {
		super(context);
	}

	public void setAdListener(b_2 listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setAdSize(e_2 size) {
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(size.b(getContext()), size.a(getContext()));
	}

	/** Load. */
	public void a(d_2 request) {
		// A missing unit id only fails here, whereas AdMob's loadAd throws when the size or unit
		// id is unset.
		d_2.answer(unitId, this::deliver);
	}

	private void deliver(boolean loaded) {
		if (paused) {
			held = loaded;
		} else if (listener != null) {
			if (loaded) listener.d(); else listener.a(1);
		}
	}

	/** Destroy. */
	public void a() {
		listener = null;
	}

	/** Pause. */
	public void b() {
		paused = true;
	}

	/** Resume. */
	public void c() {
		paused = false;
		Boolean answer = held;
		held = null;
		if (answer != null) deliver(answer);
	}
}
