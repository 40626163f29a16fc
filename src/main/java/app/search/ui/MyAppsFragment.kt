/*
 * Shows the admin's apps, lets the user pick one, and handles search, logout and moving on to the
 * main screen. On view creation it restores the admin token, builds a Retrofit AdminApi with Gson
 * and basic HTTP logging, and hands it to an AdminViewModel through the factory. The view model's
 * paged appsFlow feeds either the list or the grid adapter of the AMSMyAppsView, through one
 * coroutine job at a time. Picking an app or continuing stores client credentials through
 * CredentialStore before MainActivity starts. Logout clears the token and the credentials and
 * restarts MainActivity in a fresh task. viewModel is set in onViewCreated, and every callback
 * that uses it depends on that having run.
 */
package app.search.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.thebibleunpacked.android.MainActivity
import app.thebibleunpacked.android.R
import base.AdminViewModelFactory
import com.obvomex.baselibrary.myapp.AMSMyAppsView
import com.google.gson.Gson
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listeners.LogoutListener
import myapp.MyAppItem
import myapp.MyAppsListener
import network.AdminApi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import config.AppState
import utils.CredentialStore
import app.viewmodel.AdminLogoutCoroutine
import app.viewmodel.AdminViewModel

class MyAppsFragment : Fragment(), MyAppsListener, LogoutListener {
    private lateinit var viewModel: AdminViewModel
    lateinit var amsApp: AMSMyAppsView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_apps, container, false)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The token is reloaded from preferences only when AppState holds none or holds "0". A
        // missing saved entry also comes back as "0", so the token can still be "0" after this
        // step.
        if (AppState.adminToken == "" || AppState.adminToken == "0") {
            AppState.adminToken = requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
                .getString("admin_token", "0").toString()
        }
        // The cast throws ClassCastException if ams_my_app is not an AMSMyAppsView. setListener
        // sends that view's clicks and search events to this fragment's overrides.
        amsApp = view.findViewById<View>(R.id.ams_my_app) as AMSMyAppsView
        amsApp.setListener(this)

        // The builder is changed step by step, so the converter and the OkHttp client must both be
        // attached before build() creates the AdminApi.
        val retrofit = Retrofit.Builder().baseUrl(AppState.baseUrl)
        val gson = Gson()
        val converterFactory: Converter.Factory = GsonConverterFactory
            .create(gson)
        retrofit.addConverterFactory(converterFactory)
        val okHttpBuilder: OkHttpClient.Builder =
            OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        // BASIC logs only the request and response lines, not headers or bodies.
        logging.level = HttpLoggingInterceptor.Level.BASIC
        okHttpBuilder.addInterceptor(logging)
        val client: OkHttpClient = okHttpBuilder.build()
        retrofit.client(client)
        val api: AdminApi = retrofit.build().create(AdminApi::class.java)
        // AdminViewModelFactory serves as the ViewModelProvider.Factory, and the view model is scoped to
        // this fragment.
        viewModel = ViewModelProvider(
            this@MyAppsFragment,
            AdminViewModelFactory(api)
        )
            .get(AdminViewModel::class.java)
        // Gives the view model this fragment as its listener, so it can reach the MyAppsListener
        // and LogoutListener callbacks.
        viewModel.listener = this
        // Each setup call replaces the collection of appsFlow, which ends with the view.
        setupListView()
        // Because the observer is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed, and a re-created view does not stack a second one.
        viewModel.logoutResult.observe(
            this@MyAppsFragment.viewLifecycleOwner,
            LogoutObserver(this)
        )
    }

    override fun onBackClick() {
    }

    /** The running collection of the app list; a list or grid setup replaces it. */
    private var appsJob: Job? = null

    override fun setupListView() {
        // Cancelling first keeps a single collector. Without it, a list job and a grid job could
        // both submit pages from the same flow.
        appsJob?.cancel()
        appsJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.appsFlow.collect(MyAppsListCollector(this@MyAppsFragment))
        }
    }

    /**
     * Works like setupListView, except that the pages go to the grid adapter.
     */
    override fun setupGridView() {
        appsJob?.cancel()
        appsJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.appsFlow.collect(MyAppsGridCollector(this@MyAppsFragment))
        }
    }

    override fun onContinueClick() {
        // Saved credentials count as absent only when both client_id and client_secret read "0",
        // which is also the default for a missing key. In that case the AppState pair is saved.
        // For example, after logout both values are "0", so AppState's client gets written.
        if (requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("client_id", "0").toString() == "0" && requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("client_secret", "0").toString() == "0") {
            CredentialStore.saveClient(requireContext(), clientId = AppState.clientId, clientSecret = AppState.clientSecret)
        }
        // Unlike logout, this leaves the current activity running.
        val intent = Intent(getActivity(), MainActivity::class.java)
        startActivity(intent)
    }

    override fun onLogoutSuccess() {
        logout()
    }

    override fun onSearchSubmit(text: String) {
        // The search text is stored as viewModel.searchText. The keyboard is hidden only when both the
        // view and the context exist.
        viewModel.searchText = text
        val view: View? = this@MyAppsFragment.view
        if (view != null) {
            val context: Context? = getContext()
            if (context != null) {
                val imm: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            }
        }
    }

    override fun onAddAppClick() {
        val intent: CustomTabsIntent =
            CustomTabsIntent.Builder().build()
        val mContext: Context = requireContext()
        val uri: Uri = Uri.parse("https://app.builder.example/")
        intent.launchUrl(mContext, uri)
    }

    override fun onAppClick(amsItem: MyAppItem) {
        val clientId = amsItem.clientId
        val clientSecret = amsItem.clientSecret
        // The !! operators throw NullPointerException when the item has no clientId or
        // clientSecret, and nothing has been saved at that point.
        CredentialStore.saveClient(requireContext(), clientId!!, clientSecret!!)
        val intent = Intent(getActivity(), MainActivity::class.java)
        requireActivity().startActivity(intent)
    }

    override fun onSearchCleared() {
        val view: View? = this@MyAppsFragment.view
        if (view != null) {
            val context: Context? = getContext()
            if (context != null) {
                val imm: InputMethodManager =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
            }
        }
        viewModel.searchText = ""
    }

    override fun onLogoutClick() {
        // The coroutine runs in viewModelScope, so the logout request keeps going even if this
        // view is destroyed. Its outcome comes back through logoutResult.
        viewModel.viewModelScope.launch(
            block = AdminLogoutCoroutine(viewModel)
        )
    }

    fun logout() {
        Log.d("Custom", "Inside logout success")
        // The token is cleared both in memory and in preferences, so the next onViewCreated cannot
        // reload it.
        AppState.adminToken = ""
        requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .remove("admin_token").apply()
        // Skipped when getActivity() returns null, leaving the saved client unchanged.
        getActivity()?.let { CredentialStore.saveClient(it, "0", "0") }
        val intent: Intent = Intent(requireContext(), MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before MainActivity
        // starts, and finish() also ends the current activity.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        )
        startActivity(intent)
        requireActivity().finish()
    }
}
