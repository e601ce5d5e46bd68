/*
 * Runs Retrofit calls that return raw response bodies, unwraps a JSON envelope of msgCode,
 * msgContent and result, and routes each outcome to overridable hooks. executeApiCall subscribes
 * on the IO scheduler, delivers on the main thread, and registers its observer in a
 * CompositeDisposable that lives from onCreate to onDestroy. Successes pass through handleResponse
 * and failures through handleError, and both branch on getErrorQC. callApi passes false, so
 * subclasses get onDataLoaded or logError. loadData passes true, so the body is parsed into an
 * AdsModel and stored by saveData.
 */
package com.rensato.peas.cooking

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.rensato.peas.cooking.model.AdsModel
import com.rensato.peas.cooking.network.RetrofitClient
import com.rensato.peas.cooking.prefs.PrefsStore
import com.rensato.peas.cooking.prefs.UiUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

open class BaseApiActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds every observer that executeApiCall starts, so disposing it in onDestroy stops results
     * from reaching a destroyed activity.
     */
    private var disposables: CompositeDisposable? = null

    open fun logGetErrorQc() {
        UiUtils.instance.logMessage(localClassName + " getErrorQC")
    }

    /**
     * This is the subclass-facing entry: getErrorQC is false, so results reach onDataLoaded and
     * errors reach logError.
     */
    fun callApi(apiCall: Observable<Response<ResponseBody>>, onNetwork: Boolean) {
        executeApiCall(apiCall, onNetwork, false)
    }

    /**
     * With getErrorQC true, success goes to saveData and failure to logGetErrorQc. With false,
     * they go to onDataLoaded and logError. disposables is set in onCreate, so a call made
     * before it does nothing and no callback fires.
     */
    fun executeApiCall(apiCall: Observable<Response<ResponseBody>>, onNetwork: Boolean, getErrorQC: Boolean) {
        if (onNetwork) {
            // This fires before the connectivity check, so when offline a subclass shows loading
            // and then gets the connection error straight away.
            onRequestStarted(PrefsStore.INSTANCE.getString(this, PrefsStore.INSTANCE.sourceKey))
        }
        if (UiUtils.instance.isNetworkAvailable(this)) {
            if (disposables != null) {
                val observer = object : DisposableObserver<Response<ResponseBody>>() {
                    override fun onNext(responseBodyResponse: Response<ResponseBody>) {
                        // The URL comes from the raw OkHttp request, so handlers learn which
                        // endpoint answered.
                        val url = responseBodyResponse.raw().request().url().toString()
                        try {
                            if (responseBodyResponse.isSuccessful()) {
                                if (responseBodyResponse.body() == null) {
                                    handleError(url, getString(R.string.title_load_data_error), responseBodyResponse.code(), getErrorQC)
                                    return
                                }
                                // string() consumes the body, so the text is kept in str and all
                                // parsing below works from that copy.
                                val str: String? = responseBodyResponse.body()?.string()
                                if (str == null) {
                                    handleError(url, getString(R.string.title_load_data_error), -1, getErrorQC)
                                } else {
                                    try {
                                        // msgCode 1 with a result counts as success, and result's
                                        // toString is passed on, so an array arrives as JSON text.
                                        // Example: {"msgCode":1,"msgContent":"ok","result":[...]}
                                        // gives handleResponse(url, "[...]"), while
                                        // {"msgCode":3,"msgContent":"denied",...} gives
                                        // handleError(url, "denied", 3). A missing key or non-JSON
                                        // text throws into the catch below.
                                        val errCode = JSONObject(str).getInt("msgCode")
                                        val msgContent = JSONObject(str).getString("msgContent")
                                        val result = JSONObject(str).get("result")
                                        if (errCode == 1 && result != null) {
                                            handleResponse(url, result.toString(), getErrorQC)
                                        } else {
                                            handleError(url, msgContent, errCode, getErrorQC)
                                        }
                                    } catch (e: Exception) {
                                        // Plain text files are passed on as they are
                                        if (url.endsWith(".txt") == true) {
                                            handleResponse(url, str, getErrorQC)
                                        } else {
                                            handleError(url, getString(R.string.title_load_data_error), -1, getErrorQC)
                                        }
                                    }
                                }

                            } else {
                                handleError(url, responseBodyResponse.message(), responseBodyResponse.code(), getErrorQC)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // An IOException while reading the body is reported with the HTTP
                            // status of the response that was received.
                            handleError(url, e.message!!, responseBodyResponse.code(), getErrorQC)
                        }

                    }

                    override fun onComplete() {

                    }

                    override fun onError(error: Throwable) {
                        RetrofitClient.INSTANCE.setRetrofit(null)
                        // With no response there is no request URL to read, so the stored source
                        // URL from PrefsStore is reported instead.
                        val url: String = PrefsStore.INSTANCE.getString(this@BaseApiActivity, PrefsStore.INSTANCE.sourceKey)
                        val result = getString(R.string.title_load_data_error)
                        handleError(url, result, -1, getErrorQC)
                    }

                }
                apiCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer)
                // The observer is handed to disposables, the same object onDestroy calls
                // dispose() on.
                disposables!!.add(observer)
            }
        } else {
            val url = PrefsStore.INSTANCE.getString(this, PrefsStore.INSTANCE.sourceKey)
            // Being offline is reported as status 404 with the connection-failure message;
            // CategoryActivity checks for 404 to show that text.
            handleError(url, getString(R.string.message_connection_fail), 404, getErrorQC)
        }

    }

    open fun showToast(msg: String) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    open fun onDataLoaded(url: String, data: String) {

    }

    /**
     * Logs the URL and payload, then picks the config path or the subclass path by the same flag
     * used in handleError.
     */
    open fun handleResponse(url: String, data: String, getErrorQC: Boolean) {
        UiUtils.instance.logMessage(localClassName + " url : " + url)
        UiUtils.instance.logMessage(localClassName + " data : " + data)
        if (getErrorQC) {
            saveData(url = url, data = data)
        } else {
            onDataLoaded(url, data)
        }
    }

    open fun logError(url: String, errorMessage: String, statusCode: Int) {
        UiUtils.instance.logMessage(localClassName + " getError code : " + statusCode)
        UiUtils.instance.logMessage(localClassName + " getError url : " + url)
        UiUtils.instance.logMessage(localClassName + " getError errorMessage : " + errorMessage)
    }

    open fun handleError(url: String, errorMessage: String, statusCode: Int, getErrorQC: Boolean) {
        if (getErrorQC) {
            logGetErrorQc()
        } else {
            logError(url = url, errorMessage = errorMessage, statusCode = statusCode)
        }
    }

    open fun hideKeyboard() {
        val view: View? = currentFocus
        view?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    open fun onRequestStarted(url: String) {

    }

    override fun onClick(view: View) {
    }

    /**
     * If fromJson throws, neither adsModel nor the stored copy is updated, and the exception is
     * dropped without a callback.
     */
    open fun saveData(url: String, data: String) {
        try {
            MyAppication.instance?.adsModel = Gson().fromJson(data, AdsModel::class.java)
            PrefsStore.INSTANCE.putString(this, PrefsStore.INSTANCE.saveAdsKey, data)
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the config file path through getRecipesByQuery with getErrorQC true, so the body
     * goes to saveData and no loading hook fires.
     */
    fun loadData() {
        val apiCall = RetrofitClient.INSTANCE.createApiService(this)
                .getRecipesByQuery(RetrofitClient.INSTANCE.getConfigFilePath())
        executeApiCall(apiCall, false, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before any executeApiCall. Subclasses that call the API from their
        // onCreate call super first, as CategoryActivity does.
        disposables = CompositeDisposable()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables?.dispose()
    }
}
