/*
 * Shows the list of saved chat sessions. onCreate sets up a vertical list, reads the history on a
 * worker thread and posts back to the UI thread to attach the adapter. When the adapter reports a
 * tapped session, that session string goes in an intent to HistoryDetailActivity.
 */
package com.dortezo.chatviewapp.history

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import app.history.cells.HistoryAdapter
import com.dortezo.chatviewapp.R
import com.dortezo.chatviewapp.api.logging.MyLogUtils
import kotlin.concurrent.thread

class HistoryActivity : BaseActivity(), HistoryAdapter.ItemListener {
    private lateinit var recyclerView: RecyclerView
    /**
     * This is assigned only inside the posted block, after loading finishes, so reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: HistoryAdapter

    /**
     * The session string is passed through as it is, and the detail screen reads it with
     * KEY_SESSION.
     */
    override fun onItemSelected(session: String) {
        val intent = Intent(this, HistoryDetailActivity::class.java).apply {
            putExtra(HistoryDetailActivity.KEY_SESSION, session)
        }
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Load the history off the main thread, then show it on the UI thread
        thread {
            val historyList = MyLogUtils.getHistoryList(this)
            recyclerView.post {
                adapter = HistoryAdapter(this, historyList, this)
                recyclerView.adapter = adapter
            }
        }
    }
}
