/*
 * Fragment that inflates fragment_blank and stores two optional string arguments, which are read
 * once when the fragment is created.
 */
package com.gardania.starnews.hin.ui.blankview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.gardania.starnews.hin.R

/**
 * A simple [Fragment] subclass.
 */
class BlankFragment : Fragment() {

    companion object

    // TODO: Rename and change types of parameters
    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments Bundle, both params stay null; a missing key also yields null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_blank, container, false)
}
