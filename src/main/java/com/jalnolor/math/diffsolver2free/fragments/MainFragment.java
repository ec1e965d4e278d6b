/*
 * Inflates the main-screen layout and returns it; the fragment wires no listeners itself.
 */
package com.jalnolor.math.diffsolver2free.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnolor.math.diffsolver2free.R;

/**
 * Fragment showing the main screen.
 */
public class MainFragment extends Fragment {

	/**
	 * The framework needs a public no-argument constructor to re-create the fragment, for example
	 * after rotation.
	 */
	public MainFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_main, container, false);
		return rootView;
	}
}
