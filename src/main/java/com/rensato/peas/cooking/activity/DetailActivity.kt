/*
 * Shows one recipe's detail screen. The data comes from the local database when the recipe is
 * already stored, or otherwise from a network request whose JSON reply onDataLoaded parses into a
 * Detail. Both paths end in showDetail, which fills the ingredients and instructions lists behind
 * the two RecyclerView adapters and formats the name, image, times, calories, servings and
 * cuisines. The bookmark icon inserts or deletes that Detail in the database, sometimes after an
 * interstitial ad, and the shopping-list button saves the chosen ingredients. Banner ad clicks are
 * counted in preferences and decide the app-wide showAds flag that setupAds reads.
 */
package com.rensato.peas.cooking.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rensato.peas.cooking.BaseApiActivity
import com.rensato.peas.cooking.MyAppication
import com.rensato.peas.cooking.R
import com.rensato.peas.cooking.ViewIds
import com.rensato.peas.cooking.adapter.IngredientAdapter
import com.rensato.peas.cooking.adapter.InstructionAdapter
import com.rensato.peas.cooking.custom.AlertDialogFragment
import com.rensato.peas.cooking.custom.IndexListener
import com.rensato.peas.cooking.custom.LoadingDialog
import com.rensato.peas.cooking.custom.SignalHub
import com.rensato.peas.cooking.model.Detail
import com.rensato.peas.cooking.model.Ingredient
import com.rensato.peas.cooking.model.Instruction
import com.rensato.peas.cooking.model.ShoppingList
import com.rensato.peas.cooking.network.RetrofitClient
import com.rensato.peas.cooking.prefs.PrefsStore
import com.rensato.peas.cooking.prefs.RecipeConstants
import com.rensato.peas.cooking.prefs.UiUtils
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONArray
import org.json.JSONObject

import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import kotlin.math.ceil

class DetailActivity : BaseApiActivity() {

    /**
     * Id taken from the launching intent; it is used for the database lookups, the network request
     * and the retry button, so it must be present.
     */
    private var recipeId: String? = null
    /**
     * The recipe currently on screen. It is null until the database or the network has supplied
     * it, and addToShoppingList and toggleBookmark do nothing until then.
     */
    private var detail: Detail? = null
    private var apiId: String? = null
    private var name: String = ""
    private var image: String = ""
    private var description: String = ""
    private var prepTime: String = ""
    private var cookTime: String = ""
    private var totalTime: String = ""
    private var recipeYield: String = ""
    /**
     * Raw JSON text of the instruction array, which showDetail parses later with Gson.
     */
    private var recipeInstructions: String = ""
    private var nutrition: String = ""
    private var rate: Int = 0
    private var exitCommentCount = 0
    private var recipeCuisine: String = ""
    /**
     * Set from the intent's favourite flag. When true, both back paths finish with RESULT_OK
     * instead of taking the default back behaviour.
     */
    private var returnToCaller: Boolean = false
    /**
     * Built up in onDataLoaded as ingredient texts joined by "__", then stored in Detail.listTp.
     */
    private var ingredientList = ""
    /**
     * These lists are passed by reference to the adapters, so showDetail changes them in place and
     * then calls notifyDataSetChanged instead of setting new adapters.
     */
    private val ingredients = arrayListOf<Ingredient>()
    private val instructions = arrayListOf<Instruction>()
    /**
     * Raw name, which may contain HTML. toggleBookmark renders it again after the bookmark state
     * changes.
     */
    private var title: String = ""

    /**
     * Passed to IngredientAdapter, but selecting a row triggers no action in this activity.
     */
    class IngredientClickListener : IndexListener {
        override fun onIndexSelected(index: Int) {
        }

    }

    /**
     * Passed to InstructionAdapter; selecting an instruction row also triggers no action here.
     */
    class InstructionClickListener : IndexListener {
        override fun onIndexSelected(index: Int) {
        }

    }

    /**
     * Anonymous TypeToken subclasses keep the generic list type for Gson, which a plain ArrayList
     * class literal would lose through erasure.
     */
    class InstructionListToken : TypeToken<ArrayList<Instruction?>?>()
    class CuisineListToken :
        TypeToken<ArrayList<String?>?>()

    /**
     * Must run after setContentView, because every view here is found by id in that layout. It
     * wires both lists before choosing the data source, so showDetail always has adapters to
     * notify.
     */
    private fun initViews() {
        /**
         * The intent must carry extras for the !! to pass. getBoolean gives false when the key
         * alone is absent.
         */
        returnToCaller = intent.extras?.getBoolean(RecipeConstants.INSTANCE.favoriteKey)!!
        val scale = resources.displayMetrics.density
        /**
         * Converts 24 dp to pixels and rounds up; for example, a density of 2.75 gives 66.0, and a
         * density of 1.33 gives 31.92, which becomes 32.
         */
        val marginPx = 24 * scale
        val marginPxCeil = ceil(marginPx.toDouble()).toInt()
        val layoutParams = findViewById<RelativeLayout>(ViewIds.layoutTop).layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = marginPxCeil

        findViewById<RecyclerView>(ViewIds.mRecyclerViewIngredient).apply {
            layoutManager = LinearLayoutManager(this@DetailActivity)
            // Nested scrolling is turned off so the lists scroll together with the outer
            // NestedScrollView instead of on their own.
            ViewCompat.setNestedScrollingEnabled(this, false)
            adapter = IngredientAdapter(this@DetailActivity, ingredients, IngredientClickListener())
        }
        findViewById<RecyclerView>(ViewIds.mRecyclerViewInstruction).apply {
            layoutManager = LinearLayoutManager(this@DetailActivity)
            ViewCompat.setNestedScrollingEnabled(this, false)
            adapter = InstructionAdapter(this@DetailActivity, instructions, InstructionClickListener())
        }
        recipeId = intent.extras?.getString(RecipeConstants.INSTANCE.detailIdKey)
        /**
         * A stored recipe is shown at once with the close icon. Otherwise the add icon is shown
         * and the recipe is fetched, with the result arriving in onDataLoaded or logError.
         */
        val hasDetail = MyAppication.instance?.dbHelper?.hasDetail(recipeId!!)!!
        if (hasDetail) {
            detail = MyAppication.instance?.dbHelper?.getDetail(recipeId!!)
            showDetail(detail)
            findViewById<ImageView>(ViewIds.imvFavourite)?.setImageResource(R.drawable.ic_close)
            Glide.with(this).load(R.drawable.ic_close).into(findViewById<ImageView>(ViewIds.imvFavourite))
        } else {
            Glide.with(this).load(R.drawable.ic_add_fav).into(findViewById<ImageView>(ViewIds.imvFavourite))
            callApi(
                RetrofitClient.INSTANCE.createApiService(this).getRecipeDetail(recipeId!!, RecipeConstants.INSTANCE.limit), true
            )
        }
        setupClickListeners()
    }

    /**
     * Every field read with getString or getInt throws JSONException when its key is missing or
     * has the wrong type. The catch then logs the error and swaps the content for the error
     * layout, so a partial reply never reaches showDetail.
     */
    override fun onDataLoaded(url: String, data: String) {
        super.onDataLoaded(url, data)
        findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.GONE
        try {
            val json: JSONObject = JSONObject(data)
            apiId = json.getString("id")
            name = json.getString("name")
            image = json.getString("image")
            description = json.getString("description")
            prepTime = json.getString("prepTime")
            cookTime = json.getString("cookTime")
            totalTime = json.getString("totalTime")
            recipeYield = json.getString("recipeYield")
            // Optional keys stay "" when they are absent or empty. Array and object values are
            // kept as their JSON text, for Gson and JSONObject to parse later.
            if (json.has("recipeInstructions")) {
                val recipeSteps = json.get("recipeInstructions").toString()
                if (recipeSteps.isNotEmpty()) {
                    recipeInstructions = json.getString("recipeInstructions")
                }
            }
            if (json.has("nutrition")) {
                val nutritionSt = json.get("nutrition").toString()
                if (nutritionSt.isNotEmpty()) {
                    nutrition = json.get("nutrition").toString()
                }
            }
            json.getString("nutrition_detail")

            rate = json.getInt("rate")
            exitCommentCount = json.getInt("count_exit_comment")
            if (json.has("recipeCuisine")) {
                val recipeCuisineSt = json.get("recipeCuisine").toString()
                if (recipeCuisineSt.isNotEmpty()) {
                    recipeCuisine = json.get("recipeCuisine").toString()
                }
            }

            // JSONObject.get throws when the key is absent, so a reply without recipeIngredient
            // ends in the error layout. A present but empty value skips the loop and leaves
            // ingredientList as "".
            if (json.get("recipeIngredient") != null && json.get("recipeIngredient").toString().isNotEmpty()) {
                val recipeIngredient = json.getString("recipeIngredient")
                val jsonArray = JSONArray(recipeIngredient)
                for (i in 0 until jsonArray.length()) {
                    val ingredient = (JSONArray(recipeIngredient)[i] as Any).toString()
                    ingredientList += "__" + ingredient.trim()
                }
                // Each ingredient is appended as "__" plus the trimmed text, and this drops the
                // leading "__". For example, ["2 eggs", " salt "] becomes "2 eggs__salt". An empty
                // array leaves "".
                ingredientList = ingredientList.removePrefix("__")
            }

            // Copies the parsed values into a new Detail. This object is what toggleBookmark later
            // inserts into the database, with ingredients flattened into listTp.
            detail = Detail()
            detail?.id = apiId
            detail?.name = name
            detail?.image = image
            detail?.description = description
            detail?.prepTime = prepTime
            detail?.cookTime = cookTime
            detail?.totalTime = totalTime
            detail?.recipeYield = recipeYield
            detail?.recipeInstructions = recipeInstructions
            detail?.nutrition = nutrition
            detail?.recipeCuisine = recipeCuisine
            detail?.rate = rate
            detail?.count_exit_comment = exitCommentCount
            detail?.listTp = ingredientList

            findViewById<NestedScrollView>(ViewIds.layoutContent).visibility = View.VISIBLE
            showDetail(detail)
        } catch (e: Exception) {
            UiUtils.instance.logMessage("recipes exce: ${e.message}")
            showErrorMessage(getString(R.string.title_load_data_error))
        }
    }

    /**
     * A failed request hides the loader and shows the error layout with the given message, from
     * which btnRetry can repeat the request.
     */
    override fun logError(url: String, errorMessage: String, statusCode: Int) {
        super.logError(url, errorMessage, statusCode)
        findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.GONE
        showErrorMessage(errorMessage)
    }

    override fun onRequestStarted(url: String) {
        super.onRequestStarted(url)
        findViewById<LoadingDialog>(ViewIds.loadingDialog).visibility = View.VISIBLE
    }

    /**
     * Hides the content and shows the error layout tinted with the divider color. On API 23 and
     * above the color is resolved against the current theme; older versions use the deprecated
     * getColor.
     */
    fun showErrorMessage(message: String) {
        findViewById<NestedScrollView>(ViewIds.layoutContent).visibility = View.GONE
        UiUtils.instance.logMessage("showErrorMessage : $message")
        val layout = findViewById<RelativeLayout>(ViewIds.layout_error)
        layout.visibility = View.VISIBLE
        var color = R.color.color_divider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = resources.getColor(color, theme)
        } else {
            color = resources.getColor(color)
        }
        layout.setBackgroundColor(color)
        val tvErrorMessage = findViewById<TextView>(ViewIds.tvErrorMessage)
        tvErrorMessage.text = message
    }

    /**
     * Used for both the database and network paths, and it first triggers the ad setup. Every
     * section is guarded, so a blank field leaves its view with whatever the layout already shows.
     */
    private fun showDetail(detail: Detail?) {
        UiUtils.instance.logMessage("recipes initdataA: ${detail}")
        setupAds()
        findViewById<RelativeLayout>(ViewIds.layout_error).visibility = View.GONE
        title = detail?.name ?: ""
        var titleText: Spanned?
        titleText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(title)
        }
        findViewById<TextView>(ViewIds.tvRecipeName).text = titleText
        // Splits the stored string back into one Ingredient per part, appending to the shared
        // list. For example, "2 eggs__salt" yields two rows titled "2 eggs" and "salt".
        if (detail?.listTp != null && detail?.listTp!!.isNotEmpty()) {
            val list = detail?.listTp!!.split("__")
            for (item in list) {
                val elem = Ingredient()
                elem.title = item
                ingredients.add(elem)
            }
            findViewById<RecyclerView>(ViewIds.mRecyclerViewIngredient).adapter?.notifyDataSetChanged()
        }

        val options = RequestOptions()
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
        // With no image, the launcher icon is loaded directly. Otherwise the placeholder and error
        // options are applied to that RequestManager before loading the built URL.
        val request =
            if (detail?.image.isNullOrEmpty())
                Glide.with(this).load(R.mipmap.ic_launcher)
            else {
                val requestManager = Glide.with(this)
                requestManager.applyDefaultRequestOptions(options)
                // Relative image paths are prefixed with the stored source address
                var url = when {
                    detail?.image!!.startsWith("http") -> ""
                    detail?.image!!.contains("www.") -> "https:"
                    else -> PrefsStore.INSTANCE.getString(this, PrefsStore.INSTANCE.sourceKey)
                }
                requestManager.load("$url${detail?.image}")
            }
        request.into(findViewById<ImageView>(ViewIds.imvRecipe))
        val descriptionText: Spanned?
        val description = detail?.description
        descriptionText =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(description?.trim(), Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(
                description?.trim()
            )
        findViewById<TextView>(ViewIds.tvDescription).text = descriptionText
        // Gson turns the instruction JSON array into Instruction objects that are added to the
        // shared list. A null or empty result adds nothing, but the adapter is still notified.
        if (!detail?.recipeInstructions.isNullOrEmpty()) {
            val type = InstructionListToken().type
            val instructionList = Gson().fromJson<ArrayList<Instruction>>(detail?.recipeInstructions, type)
            if (instructionList != null && instructionList.isNotEmpty()) instructions.addAll(instructionList)
            findViewById<RecyclerView>(ViewIds.mRecyclerViewInstruction).adapter?.notifyDataSetChanged()
        }
        if (!detail?.nutrition.isNullOrBlank()) {
            // Values of four characters or fewer are skipped. The first signed integer in the
            // calories string is shown, so "250 kcal" displays "250". getString throws if the
            // calories key is absent.
            if (detail?.nutrition!!.length > 4) {
                val jsonObject = JSONObject(detail?.nutrition!!)
                val value = jsonObject.getString("calories")
                if (!value.isNullOrBlank()) {
                    val pattern = Pattern.compile("-?\\d+")
                    val matcher = pattern.matcher(value)
                    if (matcher.find()) {
                        findViewById<TextView>(ViewIds.tvCalo).text = matcher.group()
                    }
                }
            }
        }
        // Shows the first integer found in the yield text. For example, "Serves 4 to 6" shows "4",
        // and text with no digits leaves the view unchanged.
        if (!detail?.recipeYield.isNullOrBlank()) {
            val pattern = Pattern.compile("-?\\d+")
            val matcher = pattern.matcher(detail?.recipeYield)
            if (matcher.find()) {
                findViewById<TextView>(ViewIds.tvServing).text = matcher.group()
            }
        }
        // The uppercased time gets two marked ranges: characters 0 to 1 when the text is longer
        // than 2, and characters 8 to 9 when it is longer than 10. Each range is enlarged 1.5
        // times and given a fixed color, so a 12-character string gets both and a 5-character
        // string only the first.
        if (!detail?.prepTime.isNullOrEmpty()) {
            val prepTimeSpan = SpannableString(detail?.prepTime?.uppercase(Locale.getDefault())!!)
            if (detail?.prepTime!!.length > 2) {
                prepTimeSpan.setSpan(ForegroundColorSpan(Color.parseColor("#8bb40f")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                prepTimeSpan.setSpan(RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (detail?.prepTime!!.length > 10) {
                prepTimeSpan.setSpan(ForegroundColorSpan(Color.parseColor("#8bb40f")), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                prepTimeSpan.setSpan(RelativeSizeSpan(1.5f), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<TextView>(ViewIds.tvPrepTime).text = prepTimeSpan
        }
        // Same span rules as the preparation time, applied to the cooking time.
        if (!detail?.cookTime.isNullOrEmpty()) {
            val cookTimeSpan = SpannableString(detail?.cookTime?.uppercase(Locale.getDefault())!!)
            if (detail?.cookTime!!.length > 2) {
                cookTimeSpan.setSpan(ForegroundColorSpan(Color.parseColor("#8bb40f")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                cookTimeSpan.setSpan(RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (detail?.cookTime!!.length > 10) {
                cookTimeSpan.setSpan(ForegroundColorSpan(Color.parseColor("#8bb40f")), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                cookTimeSpan.setSpan(RelativeSizeSpan(1.5f), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<TextView>(ViewIds.tvCookTime).text = cookTimeSpan
        }
        // Same span rules again, applied to the total time.
        if (!detail?.totalTime.isNullOrEmpty()) {
            val totalTimeSpan = SpannableString(detail?.totalTime?.uppercase(Locale.getDefault())!!)
            if (detail?.totalTime!!.length > 2) {
                totalTimeSpan.setSpan(ForegroundColorSpan(Color.parseColor("#8bb40f")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                totalTimeSpan.setSpan(RelativeSizeSpan(1.5f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (detail?.totalTime!!.length > 10) {
                totalTimeSpan.setSpan(ForegroundColorSpan(Color.parseColor("#8bb40f")), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                totalTimeSpan.setSpan(RelativeSizeSpan(1.5f), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<TextView>(ViewIds.tvTotalTime).text = totalTimeSpan
        }
        // Parses the cuisine JSON array and joins it with ", ". For example, ["Thai","Asian"]
        // builds "Thai, Asian, ", and substring removes the last two characters to give "Thai,
        // Asian". A blank or empty value hides the whole cuisine row.
        if (!detail?.recipeCuisine.isNullOrBlank()) {
            val type = CuisineListToken().type
            val cuisines = Gson().fromJson<java.util.ArrayList<String>>(detail?.recipeCuisine, type)
            UiUtils.instance.logMessage("cuisines: $cuisines")
            if (cuisines != null && cuisines.isNotEmpty()) {
                var cuisine = ""
                for (cus in cuisines) {
                    cuisine += "$cus, "
                }
                cuisine = cuisine.substring(0, cuisine.length - 2)
                findViewById<TextView>(ViewIds.tvCuisine).text = cuisine
            } else findViewById<LinearLayout>(ViewIds.layoutCuisine).visibility=View.GONE
        } else findViewById<LinearLayout>(ViewIds.layoutCuisine).visibility=View.GONE
    }

    /**
     * Mirrors the back icon: when opened with the favourite flag, the caller receives RESULT_OK;
     * otherwise default back handling applies.
     */
    override fun onBackPressed() {
        if (returnToCaller) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        initViews()
    }

    /**
     * Saves the recipe id and name with the checked ingredients, or with all ingredients when none
     * are checked, then confirms with a dialog that has only a close button.
     */
    fun addToShoppingList() {
        val list = ShoppingList()
        // The stored id must be numeric; toInt throws otherwise. Before the detail has loaded,
        // tapping does nothing.
        list.recipe_id = detail?.id?.toInt() ?: return
        list.name = detail?.name
        var ingredientList = ""
        val checkedList = ingredients.filter { it.check }
        val selectedIngredients = if (checkedList.isNotEmpty()) ingredients.filter { it.check } else ingredients
        for (ingredient in selectedIngredients) {
            ingredientList += "__" + ingredient.title
        }
        // This drops the leading "__" the loop adds. For example, two titles "flour" and "milk"
        // give "flour__milk". With no ingredients, the string stays "".
        list.ingredient = ingredientList.removePrefix("__")
        MyAppication.instance?.dbHelper?.insertShoppingList(list)
        val title = getString(R.string.message_add_shopping_list_success)
        val negativeButton = getString(R.string.title_close)
        AlertDialogFragment.factory.newInstance("", title, negativeButton, "").show(supportFragmentManager, "dialog")
    }

    /**
     * The listener is attached after loadAd, so it only reacts to clicks; each click goes through
     * handleInterstitialAd before the click time is saved.
     */
    private fun loadBannerAd() {
        val adRequest = AdRequest.Builder().build()
        findViewById<AdView>(ViewIds.adsContainer).loadAd(adRequest)
        findViewById<AdView>(ViewIds.adsContainer).setAdListener(object : AdListener() {
            override fun onAdClicked() {
                super.onAdClicked()
                // Every click increments the stored counter; the threshold check reads the
                // previous click's time before this click's time is stored.
                var countClick = PrefsStore.INSTANCE.getInt(this@DetailActivity, PrefsStore.INSTANCE.countClickKey)
                countClick += 1
                PrefsStore.INSTANCE.putInt(this@DetailActivity, PrefsStore.INSTANCE.countClickKey, countClick)
                handleInterstitialAd()
                PrefsStore.INSTANCE.putLong(this@DetailActivity, PrefsStore.INSTANCE.timeClickKey, Calendar.getInstance().timeInMillis)
            }
        })
    }

    /**
     * Worked case: if the last click was more than the interval ago, the counter is reset to 0 and
     * showAds becomes true. If it was within the interval and the count is already 3, the banner
     * is destroyed and hidden and showAds becomes false.
     */
    fun handleInterstitialAd() {
        val countClick = PrefsStore.INSTANCE.getInt(this@DetailActivity, PrefsStore.INSTANCE.countClickKey)
        val time = PrefsStore.INSTANCE.getLong(this@DetailActivity, PrefsStore.INSTANCE.timeClickKey)
        val cal = Calendar.getInstance()
        // The click counter is reset once the interval has passed; after 3 clicks the banner is removed
        if ((cal.timeInMillis - time) > RecipeConstants.INSTANCE.oneDayMillis)
            PrefsStore.INSTANCE.putInt(this@DetailActivity, PrefsStore.INSTANCE.countClickKey, 0)
        else if (countClick >= 3) {
            findViewById<AdView>(ViewIds.adsContainer)?.destroy()
            findViewById<AdView>(ViewIds.adsContainer)?.visibility = View.GONE
            MyAppication.instance?.showAds = false
            return
        }
        // Reached after a reset or when fewer than 3 clicks fall inside the interval. The later
        // setupAds call reads this flag.
        MyAppication.instance?.showAds = true
    }

    /**
     * Runs from showDetail. The banner is initialised and loaded only when the network is
     * available and the app-wide showAds flag is true; otherwise it stays hidden. The !! requires
     * the application instance to exist.
     */
    fun setupAds() {
        if (UiUtils.instance.isNetworkAvailable(this) && MyAppication.instance?.showAds!!
        ) {
            MyAppication.instance?.initAds(this)
            findViewById<AdView>(ViewIds.adsContainer).visibility = View.VISIBLE
            loadBannerAd()
        } else findViewById<AdView>(ViewIds.adsContainer).visibility = View.GONE
    }

    /**
     * Uses the database, not the in-memory detail, to decide which way to toggle. Removal asks for
     * confirmation first; adding needs a loaded detail and does nothing without one.
     */
    fun toggleBookmark() {
        val exists = MyAppication.instance?.dbHelper?.hasDetail(recipeId!!)!!
        if (exists) {
            val message = getString(R.string.message_delete_recipe)
            val positiveButton = getString(R.string.title_ok)
            val negativeButton = getString(R.string.title_cancel)
            val dialog = AlertDialogFragment.factory.newInstance("", message, positiveButton, negativeButton)
            dialog.setListener(object : AlertDialogFragment.DialogListener {
                override fun onPositive() {
                    // After deletion, the icon returns to the add icon, the name is rendered
                    // again, and SignalHub's instance emits its initialValue.
                    recipeId?.let { MyAppication.instance?.dbHelper?.deleteDetail(it) }
                    Glide.with(this@DetailActivity).load(R.drawable.ic_add_fav).into(findViewById<ImageView>(ViewIds.imvFavourite))
                    findViewById<TextView>(ViewIds.tvRecipeName).text = HtmlCompat.fromHtml(title.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                    with(SignalHub.Companion) { instance.emit(initialValue) }
                }

                override fun onNegative() {}
            })
            dialog.show(supportFragmentManager, "dialog")
        } else {
            // Inserts the current Detail, switches to the close icon, shows a toast and emits the
            // same SignalHub value as deletion.
            detail?.let {
                MyAppication.instance?.dbHelper?.insertDetail(it)
                Glide.with(this@DetailActivity).load(R.drawable.ic_close).into(findViewById<ImageView>(ViewIds.imvFavourite))
                findViewById<TextView>(ViewIds.tvRecipeName).text = HtmlCompat.fromHtml(title.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY)
                val message = getString(R.string.message_add_bookmark_success)
                showToast(message)
                with(SignalHub.Companion) { instance.emit(initialValue) }
            }
        }
    }

    /**
     * Called once from initViews after the data source is chosen, so the handlers read recipeId,
     * detail and returnToCaller at click time, not at setup time.
     */
    fun setupClickListeners() {
        findViewById<ImageView>(ViewIds.imvBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (returnToCaller) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    onBackPressed()
                }
            }
        })
        findViewById<LinearLayout>(ViewIds.btnAddToShoppingList).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                addToShoppingList()
            }
        })
        findViewById<ImageView>(ViewIds.imvFavourite).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the application reports that an interstitial is due, countAdsKey is set to
                // 4 and the bookmark toggles only after the ad completes. Cancelling leaves the
                // bookmark unchanged.
                if (MyAppication.instance?.shouldShowInterstitial()!!) {
                    PrefsStore.INSTANCE.putInt(this@DetailActivity, PrefsStore.INSTANCE.countAdsKey, 4)
                    MyAppication.instance?.showInterstitialAd(object : MyAppication.AppCallback {
                        override fun onComplete() {
                            toggleBookmark()
                        }

                        override fun onCancel() {}
                    })
                } else {
                    toggleBookmark()
                }
            }
        })
        // The two filter tabs are exclusive: each shows its own list, hides the other, and moves
        // the active background to itself.
        findViewById<TextView>(ViewIds.tvFilterIngredient1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<RecyclerView>(ViewIds.mRecyclerViewIngredient).visibility = View.VISIBLE
                findViewById<RecyclerView>(ViewIds.mRecyclerViewInstruction).visibility = View.GONE
                findViewById<TextView>(ViewIds.tvFilterIngredient1).setBackgroundResource(R.drawable.filter_active_background)
                findViewById<TextView>(ViewIds.tvFilterInstruction1).setBackgroundResource(android.R.color.transparent)
            }
        })
        findViewById<TextView>(ViewIds.tvFilterInstruction1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<RecyclerView>(ViewIds.mRecyclerViewIngredient).visibility = View.GONE
                findViewById<RecyclerView>(ViewIds.mRecyclerViewInstruction).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tvFilterInstruction1).setBackgroundResource(R.drawable.filter_active_background)
                findViewById<TextView>(ViewIds.tvFilterIngredient1).setBackgroundResource(android.R.color.transparent)
            }
        })
        // Sends the same detail request as initViews, so the loader, the result and any error go
        // through the same callbacks again.
        findViewById<Button>(ViewIds.btnRetry).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    callApi(
                        RetrofitClient.INSTANCE.createApiService(this@DetailActivity)
                            .getRecipeDetail(recipeId!!, RecipeConstants.INSTANCE.limit), true
                    )
                }
            })
        }
    }

    /**
     * The banner is destroyed before the activity is torn down; pause and resume are forwarded so
     * the AdView follows the activity lifecycle.
     */
    override fun onDestroy() {
        findViewById<AdView>(ViewIds.adsContainer).destroy()
        super.onDestroy()
    }

    override fun onPause() {
        findViewById<AdView>(ViewIds.adsContainer).pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<AdView>(ViewIds.adsContainer).resume()
    }
}
