/*
 * Supplies the three pages of the main pager from one AnaSayfaResponse. Position 0 builds
 * KesfetFragment from getKesfet, position 1 builds OnerilenFragment from getOnerilenler, and any
 * other position builds ListemFragment from getListem.
 */
package io.etkinlik.mobil.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.etkinlik.mobil.fragments.main.KesfetFragment;
import io.etkinlik.mobil.fragments.main.ListemFragment;
import io.etkinlik.mobil.fragments.main.OnerilenFragment;
import io.etkinlik.mobil.response.AnaSayfaResponse;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private final AnaSayfaResponse response;

    public MainPagerAdapter(final FragmentManager fm, final AnaSayfaResponse response) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches the resumed
        // state; the others stop at started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.response = response;
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match getItem, where position 2 falls to the default branch.
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return KesfetFragment.newInstance(response.getKesfet());
            case 1:
                return OnerilenFragment.newInstance(response.getOnerilenler());
            default:
                return ListemFragment.newInstance(response.getListem());
        }
    }
}
