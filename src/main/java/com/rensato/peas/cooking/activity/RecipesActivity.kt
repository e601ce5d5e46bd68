/*
 * Lists one category's recipes in a two-column grid and fetches further pages as the list is
 * scrolled to its end. Requests go through BaseApiActivity.callApi. Its results come back through
 * onRequestStarted, onDataLoaded and logError, the three overrides that keep the loading views,
 * the error layout and the list in step. Each parsed page is appended to recipes, and blank Recipe
 * placeholders are then inserted at fixed slots for native ads. hasMore, worked out from the
 * response total, decides whether the next bottom reach requests more. A tap goes through the
 * application's interstitial gate before DetailActivity opens with the tapped recipe's id.
 */
package com.rensato.peas.cooking.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.rensato.peas.cooking.BaseApiActivity
import com.rensato.peas.cooking.MyAppication
import com.rensato.peas.cooking.R
import com.rensato.peas.cooking.ViewIds.btnRetry
import com.rensato.peas.cooking.ViewIds.imvBack
import com.rensato.peas.cooking.ViewIds.layoutLoading
import com.rensato.peas.cooking.ViewIds.layout_error
import com.rensato.peas.cooking.ViewIds.loadingDialog
import com.rensato.peas.cooking.ViewIds.mRecyclerView
import com.rensato.peas.cooking.ViewIds.tvErrorMessage
import com.rensato.peas.cooking.ViewIds.tvTitle
import com.rensato.peas.cooking.adapter.RecipeAdapter2
import com.rensato.peas.cooking.custom.IndexListener
import com.rensato.peas.cooking.custom.LoadingDialog
import com.rensato.peas.cooking.custom.PagingScrollListener
import com.rensato.peas.cooking.model.ListRecipeModel
import com.rensato.peas.cooking.model.Recipe
import com.rensato.peas.cooking.network.RetrofitClient
import com.rensato.peas.cooking.prefs.RecipeConstants

/**
 * The recipes of one category, named and identified by the launching intent's extras, paged 20 at
 * a time.
 */
class RecipesActivity : BaseApiActivity() {
    /**
     * The adapter gets this same list, so rows change by editing it and calling
     * notifyDataSetChanged; it holds recipes and blank ad placeholders mixed together.
     */
    val recipes = ArrayList<Recipe>()
    private val pageSize = 20
    private var currentOffset = 0
    /**
     * Stays false until a page has been parsed, so scrolling to the bottom asks for nothing before
     * the first answer.
     */
    private var hasMore = false
    private var categoryId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recipes)

        // A missing extra becomes an empty id, and the first request is still made with it.
        categoryId = intent.getStringExtra(RecipeConstants.INSTANCE.categoryIdKey) ?: ""
        findViewById<TextView>(tvTitle).text = intent.getStringExtra(RecipeConstants.INSTANCE.categoryNameKey) ?: ""
        setupListeners()
        // The first page is asked for at offset 0; the true flag is passed here and on retry, and
        // false on scroll loads.
        callApi(
            RetrofitClient.INSTANCE.createApiService(this).getRecipesByCategory(categoryId, pageSize, currentOffset),
            true
        )
    }

    private fun setupListeners() {
        findViewById<ImageView>(imvBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<RecyclerView>(mRecyclerView).apply {
            ViewCompat.setNestedScrollingEnabled(this, false)

            val layoutManager = GridLayoutManager(this@RecipesActivity, 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val view = findViewById<RecyclerView>(mRecyclerView)
                        // Recipe rows take one of the two columns; ad rows span the full width.
                        return if (view.adapter?.getItemViewType(position) == with(RecipeAdapter2.Companion) { recipeViewType }) 1 else 2
                    }
                }
            }
            this.layoutManager = layoutManager

            adapter = RecipeAdapter2(
                this@RecipesActivity, recipes,
                object : IndexListener {
                    override fun onIndexSelected(index: Int) {
                        // With no application instance the safe call skips the gate, and no detail
                        // screen opens.
                        MyAppication.instance?.showInterstitialAd(object : MyAppication.AppCallback {
                            override fun onComplete() {
                                Intent(this@RecipesActivity, DetailActivity::class.java).apply {
                                    // index is an adapter position in recipes, placeholders
                                    // included, so it picks the tapped row's entry.
                                    putExtra(RecipeConstants.INSTANCE.detailIdKey, recipes[index].id)
                                    startActivity(this)
                                }
                            }

                            override fun onCancel() {}
                        })
                    }
                },
            )

            addOnScrollListener(object : PagingScrollListener() {
                override fun onBottomReached() {
                    super.onBottomReached()
                    if (hasMore) {
                        // currentOffset is an item offset (0, 20, 40...). It moves before the
                        // response; logError moves it back when that page fails.
                        currentOffset += pageSize
                        callApi(
                            RetrofitClient.INSTANCE.createApiService(this@RecipesActivity)
                                .getRecipesByCategory(categoryId, pageSize, currentOffset),
                            false
                        )
                        // The footer loader shows while the next page is on its way; onDataLoaded
                        // and logError hide it.
                        this@RecipesActivity.findViewById<LinearLayout>(layoutLoading).visibility = View.VISIBLE
                    }
                }
            })
        }
        findViewById<Button>(btnRetry).setOnClickListener(this)
    }

    override fun onDataLoaded(url: String, data: String) {
        super.onDataLoaded(url, data)
        try {
            // A parse failure, or a null list thrown as NullPointerException, is swallowed here:
            // recipes and hasMore stay as they were, and the steps below still run.
            Gson().fromJson(data, ListRecipeModel::class.java)?.let { model ->
                model.list?.let { list ->
                    recipes.addAll(list)

                    // Same slots as the search results: each placeholder shifts the later ones.
                    fillAdSlot(1, 4)
                    // Example: 30 recipes and five loaded ads. Slot 4 is filled (size 31), then 15
                    // (size 32), then 26 (size 33); 37 and 48 are past the end and skipped. On
                    // later pages those slots already hold placeholders, so no second one is
                    // added.
                    fillAdSlot(2, 15)
                    fillAdSlot(3, 26)
                    fillAdSlot(4, 37)
                    fillAdSlot(5, 48)
                } ?: throw NullPointerException()

                // Ad placeholders (blank id and name) are not counted against the total
                hasMore = model.toTal - recipes.filter { !it.id.isNullOrBlank() && !it.name.isNullOrBlank() }.size > 0
            }
        } catch (e: Exception) {
        }

        // This also runs after a failed parse, so an unreadable first page shows the no-recipe
        // message.
        if (recipes.isEmpty()) {
            findViewById<RelativeLayout>(layout_error).visibility = View.VISIBLE
            findViewById<TextView>(tvErrorMessage).text = getString(R.string.message_no_recipe_found)
        } else {
            findViewById<RelativeLayout>(layout_error).visibility = View.GONE
        }

        findViewById<LinearLayout>(layoutLoading).visibility = View.GONE
        findViewById<LoadingDialog>(loadingDialog).visibility = View.GONE
        findViewById<RecyclerView>(mRecyclerView).adapter?.notifyDataSetChanged()
    }

    // Inserts an empty Recipe as an ad placeholder at index when enough native ads are loaded
    private fun fillAdSlot(limitAds: Int, index: Int) {
        // Slot n opens only when at least n native ads are loaded, so with two ads only slots 1
        // and 2 can be filled.
        if (MyAppication.instance?.isAdsEnabled != true)
            return

        val ads = MyAppication.instance?.nativeAds ?: return

        // Inserting only below the current size means a placeholder is never appended at the end.
        // The blank check keeps a slot from getting a second placeholder.
        if (ads.size >= limitAds && recipes.size > index)
            if (!recipes[index].id.isNullOrBlank() && !recipes[index].name.isNullOrBlank())
                recipes.add(index, Recipe())
    }

    override fun logError(url: String, errorMessage: String, statusCode: Int) {
        super.logError(url, errorMessage, statusCode)

        findViewById<LinearLayout>(layoutLoading).visibility = View.GONE
        findViewById<LoadingDialog>(loadingDialog).visibility = View.GONE

        // Recipes already shown stay, and the failed page is asked for again on the next bottom
        // reach; only an empty list shows the error layout.
        if (recipes.isEmpty()) {
            findViewById<RelativeLayout>(layout_error).visibility = View.VISIBLE
            // A 404 shows the server's own message; other failures show the generic load error.
            findViewById<TextView>(tvErrorMessage).text =
                if (statusCode == 404) errorMessage else getString(R.string.title_load_data_error)
        } else {
            // Undoes the pageSize step taken in onBottomReached, for example from 40 back to 20.
            currentOffset -= pageSize
            findViewById<RelativeLayout>(layout_error).visibility = View.GONE
        }
    }

    override fun onRequestStarted(url: String) {
        super.onRequestStarted(url)
        // Shown for every request alike: the first page, retries and scroll loads.
        findViewById<LoadingDialog>(loadingDialog).visibility = View.VISIBLE
    }

    override fun onClick(view: View) {
        super.onClick(view)

        // btnRetry got this activity as its click listener in setupListeners; a retry asks again
        // at the current offset.
        if (view.id == R.id.btnRetry) {
            callApi(
                RetrofitClient.INSTANCE.createApiService(this)
                    .getRecipesByCategory(categoryId, pageSize, currentOffset),
                true
            )
        }
    }
}
