/*
 * Creates a new idea from a typed name. submit() trims the name and flags an empty one through
 * showError without starting any work. Otherwise it shows the progress bar, hides the previous
 * error and passes the name, the optional "idea_desc_key" argument and the view model's
 * name-exists result to MyIdeaSaveConsumer. hideProgress and the public view fields can be called
 * from outside the class.
 */
package com.norsazo.views.fragments.myideas

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.norsazo.ar.views.fragments.MyIdeaSaveConsumer
import com.norsazo.databinding.FragmentNewIdeaBinding
import com.norsazo.framework.base.BaseFragment
import com.norsazo.viewmodels.fragmentviewmodel.MyIdeasViewModel
import io.reactivex.disposables.CompositeDisposable

/** Creates an idea; a name already in use shows an error and keeps the form open. */
class NewIdeaFragment : BaseFragment() {
    lateinit var binding: FragmentNewIdeaBinding
    lateinit var viewModel: MyIdeasViewModel
    /**
     * These four fields are set from the binding in onCreateView and cannot be read before it
     * runs.
     */
    lateinit var nameContainer: View
    lateinit var errorText: TextView
    lateinit var nameInput: EditText
    lateinit var continueButton: TextView
    @JvmField val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewIdeaBinding.inflate(inflater, container, false)
        viewModel = ViewModelProvider(this).get(MyIdeasViewModel::class.java)
        nameContainer = binding.nameContainer
        errorText = binding.errorText
        nameInput = binding.nameInput
        continueButton = binding.continueButton
        continueButton.text = "OK"
        continueButton.setOnClickListener { submit() }
        return binding.root
    }

    private fun submit() {
        val name = nameInput.text.toString().trim()
        if (name.isEmpty()) {
            // An empty name only marks the field; the progress bar stays hidden and nothing is
            // checked.
            showError(nameContainer)
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // Any error from an earlier attempt is hidden before the new check.
        errorText.visibility = View.GONE
        // ideaNameExists is evaluated on this thread and its result is passed directly to the
        // consumer; the description is null when the argument is absent.
        MyIdeaSaveConsumer(this, name, arguments?.getString("idea_desc_key")).accept(viewModel.ideaNameExists(name))
    }

    fun hideProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE = 101

        /** Marks the name field as wrong. */
        @JvmStatic
        fun showError(view: View) {
            // The field is marked through its activated state and focus; nothing in this class
            // resets the activated state.
            view.isActivated = true
            view.requestFocus()
        }
    }
}
