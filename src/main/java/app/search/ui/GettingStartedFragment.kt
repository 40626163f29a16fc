/*
 * Shows the getting-started screen and wires its two actions: the continue button goes to
 * GetStartedClickListener and the skip text to SkipClickListener, both built with 0 and this
 * fragment. The binding is created by inflating fragment_getting_started and checking that eight
 * views exist. Only the root, the continue button and the skip text are kept in it.
 * SplashRepository is built from CmsApiProvider.
 */
package app.search.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.thebibleunpacked.android.R
import base.BaseFragment
import bindings.GettingStartedBinding
import network.CmsApiProvider
import repository.SplashRepository

class GettingStartedFragment : BaseFragment<GettingStartedBinding, SplashRepository>() {
    companion object {
        const val defaultValue = 0
    }
    /**
     * The continue listener is set here, so it is set again on every start. Because
     * setOnClickListener replaces the previous listener, only one is attached at a time.
     */
    @SuppressLint("HardwareIds")
    override fun onStart() {

        super.onStart()

        binding.btnContinue.setOnClickListener(GetStartedClickListener(0, this))
    }

    /**
     * The skip listener is set once per view creation, unlike the continue listener, which is set
     * in onStart.
     */
    override fun onViewCreated(view: View) {

        binding.txtSkip.setOnClickListener(SkipClickListener(0, this))
    }

    /**
     * Views are checked in this order: btn_continue, center_guide, img_app_icons, progress_bar,
     * top_guide, txtSkip, txt_websites_to_apps, website_to_app_desc. The first missing one throws
     * a NullPointerException naming its resource, so if progress_bar and txtSkip are both absent,
     * the message names progress_bar. The root must be a ConstraintLayout or the cast throws.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GettingStartedBinding {
        val rootView = inflater.inflate(R.layout.fragment_getting_started, container, false)
        val btnContinue : TextView?  = rootView.findViewById<TextView>(R.id.btn_continue)
        if (btnContinue != null) {
            val centerGuide = rootView.findViewById<Guideline>(R.id.center_guide)
            if (centerGuide != null) {
                val imgAppIcons = rootView.findViewById<ImageView>(R.id.img_app_icons)
                if (imgAppIcons != null) {
                    val progressBar = rootView.findViewById<ProgressBar>(R.id.progress_bar)
                    if (progressBar != null) {
                        val topGuide = rootView.findViewById<Guideline>(R.id.top_guide)
                        if (topGuide != null) {
                            val txtSkip = rootView.findViewById<TextView>(R.id.txtSkip)
                            if (txtSkip != null) {
                                val txtWebsitesToApps = rootView.findViewById<TextView>(R.id.txt_websites_to_apps)
                                if (txtWebsitesToApps != null) {
                                    val websiteToAppDesc = rootView.findViewById<TextView>(R.id.website_to_app_desc)
                                    if (websiteToAppDesc != null) {
                                        // The binding is made only when all eight views exist. The
                                        // guides, icon, progress bar and the two description texts
                                        // are checked but not stored.
                                        return GettingStartedBinding(
                                            rootView as ConstraintLayout, btnContinue,
                                            txtSkip)
                                    } else {
                                        // getResourceName turns the id back into its
                                        // package-qualified name for the exception message.
                                        val missingId = rootView.resources.getResourceName(
                                            R.id.website_to_app_desc
                                        )
                                        throw NullPointerException(
                                            "Missing required view with ID: ".plus(missingId)
                                        )
                                    }
                                } else {
                                    val missingId = rootView.resources.getResourceName(
                                        R.id.txt_websites_to_apps
                                    )
                                    throw NullPointerException(
                                        "Missing required view with ID: ".plus(missingId)
                                    )
                                }
                            } else {
                                val missingId = rootView.resources.getResourceName(R.id.txtSkip)
                                throw NullPointerException(
                                    "Missing required view with ID: ".plus(missingId)
                                )
                            }
                        } else {
                            val missingId = rootView.resources.getResourceName(R.id.top_guide)
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(missingId)
                            )
                        }
                    } else {
                        val missingId = rootView.resources.getResourceName(R.id.progress_bar)
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(missingId)
                        )
                    }
                } else {
                    val missingId = rootView.resources.getResourceName(R.id.img_app_icons)
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(missingId)
                    )
                }
            } else {
                val missingId = rootView.resources.getResourceName(R.id.center_guide)
                throw NullPointerException(
                    "Missing required view with ID: ".plus(missingId)
                )
            }
        } else {
            val missingId = rootView.resources.getResourceName(R.id.btn_continue)
            throw NullPointerException(
                "Missing required view with ID: ".plus(missingId)
            )
        }
    }

    override fun createRepository(): SplashRepository {
        return SplashRepository(CmsApiProvider.get())
    }

    override fun onRetry() {
    }
}
