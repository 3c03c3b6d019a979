/*
 * Fragment base that gives subclasses the shared config object through a public field set in the
 * constructor.
 */
package io.etkinlik.mobil.core;

import androidx.fragment.app.Fragment;

import io.etkinlik.mobil.services.MySecureConfig;

public class BaseFragment extends Fragment {

    public MySecureConfig mySecureConfig;

    public BaseFragment() {
        mySecureConfig = MySecureConfig.ins(getContext());
    }

}
