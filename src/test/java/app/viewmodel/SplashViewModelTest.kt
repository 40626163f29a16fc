/*
 * Drives SplashViewModel through a real SplashRepository against a StandInCmsServer started for
 * each test; the app finds the server through the cms.baseUrl property that startForApp sets. The
 * steps must run in order, because loadSettings needs the master token that loadToken returns.
 * Each LiveData is set back to null before the next call, so that waitFor sees the new answer and
 * not the old one.
 */
package app.viewmodel

import cms.StandInCmsServer
import config.AppState
import data.ApiResult
import network.CmsApiProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.SplashRepository

@RunWith(RobolectricTestRunner::class)
class SplashViewModelTest {
    private lateinit var server: StandInCmsServer

    @Before
    fun setUp() {
        server = StandInCmsServer.startForApp()
        // These credentials must match a client in the server's data file, or the token request
        // fails with 401.
        AppState.clientId = "app-client"
        AppState.clientSecret = "app-secret"
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun tokenThenSettingsAndARefusedToken() {
        val viewModel = SplashViewModel(SplashRepository(CmsApiProvider.getInstance()))
        viewModel.loadToken()
        val token = (viewModel.masterTokenLiveData.waitFor() as ApiResult.Success).value.master_token

        viewModel.loadSettings(token)
        val settings = (viewModel.settingsLiveData.waitFor() as ApiResult.Success).value
        assertEquals("en_US", settings.general1.default_language)
        assertEquals("#1B3A5C", settings.getAppearance().getBase_style().getButton_color_object().getApp_data().getColors()[0].getHex())
        assertEquals(2, settings.getCategorySettings().getColumnCount())
        assertEquals("layout-1", settings.tagsSettings.layout)

        viewModel.settingsLiveData.value = null
        // The server never issued this token, so it answers 419 with the message checked below.
        viewModel.loadSettings("expired-token")
        val refused = viewModel.settingsLiveData.waitFor() as ApiResult.Failure
        assertEquals(419, refused.code)
        assertEquals("Unauthenticated. Invalid Master token.", refused.body?.message)

        viewModel.masterTokenLiveData.value = null
        viewModel.clearSession()
        assert(viewModel.masterTokenLiveData.waitFor() is ApiResult.Success)
    }
}
