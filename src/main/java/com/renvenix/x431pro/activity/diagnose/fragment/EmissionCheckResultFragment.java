/*
 * The emission-check result page. Only its name is used so far: the picture preview prints on the
 * background pool named after it (FragmentLauncher).
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.BaseFragment;

public class EmissionCheckResultFragment extends BaseFragment {
}
