/*
 * A screen for entering a contact name and number, which either adds a new row through
 * mediaPathDao or rewrites an existing one. onCreate calls initViews, which fills the inputs from
 * intent extras when the position key is present. The save button checks that both fields are
 * filled, then saveContact inserts or updates. returnResult finishes with RESULT_OK and an
 * "actionDone" flag. contactName and contactNumber keep the values passed in, and they decide
 * between insert and update.
 */
package com.sm.mysecurefolder.activities

import android.content.Intent
import android.os.Bundle
import com.sm.mysecurefolder.databinding.ActivityAddContactBinding
import app.callbacks.CompletionListener
import app.storage.StorageConfig
import app.storage.hideKeyboard
import app.storage.refreshContainer
import app.storage.showKeyboard
import com.common.module.R
import com.sm.mysecurefolder.roomdatabse.AppDatabase
import com.sm.mysecurefolder.roomdatabse.tables.MediaPathModel

class AddContactActivity : BillingBaseActivity<ActivityAddContactBinding>(ActivityAddContactBinding::inflate),
    CompletionListener {
    /**
     * Matched against stored row ids in saveContact rather than used as a list index; stays 0 when
     * no position extra arrives.
     */
    private var dataPosition = 0
    private var contactName: String? = null
    private var contactNumber: String? = null

    override fun getFragmentContainerId(): Int? = 0
    override fun getCompletionCallback() = this
    override fun onComplete() {
        // Runs the same container refresh that initViews does at start-up.
        refreshContainer(binding.contentBinding.container)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        refreshContainer(binding.contentBinding.container)
        setToolbarTitle()
        bindListeners()
        loadContactExtras()
        binding.nameInput.apply {
            requestFocus()
            // The keyboard is requested 300 ms after focus instead of at once.
            postDelayed({
                showKeyboard(this@AddContactActivity, this)
            }, 300)
        }
    }

    // =============================
    // EXTRACT EXTRA INTENT LOGIC
    // =============================
    private fun loadContactExtras() {
        // Prefill only happens when the position extra is present; the name and number keys come
        // from string resources, and the String casts require both extras to exist alongside the
        // position.
        if (intent.hasExtra(StorageConfig.dataPositionKey)) {
            dataPosition =
                intent.extras?.getInt(StorageConfig.dataPositionKey) as Int
            contactName = intent.extras?.getString(getString(R.string.contact_name)) as String
            contactNumber = intent.extras?.getString(getString(R.string.contact_number)) as String

            binding.nameInput.setText(contactName)
            binding.numberInput.setText(contactNumber)

            // Puts the cursor after the prefilled text in each field.
            binding.nameInput.setSelection(binding.nameInput.length())
            binding.numberInput.setSelection(binding.numberInput.length())

        }
    }

    // =============================
// RETURN RESULT SUCCESSFUL
// =============================
    private fun returnResult() {
        val data = Intent()
        data.putExtra("actionDone", true)
        setResult(RESULT_OK, data)
        finish()
    }

    private fun validateAndSave() {
        hideKeyboard()
        // The name is checked first, so with both fields empty only the name error and focus
        // appear.
        if(binding.nameInput.text.toString().isNotEmpty()){
            if(binding.numberInput.text.toString().isNotEmpty()){
                saveContact()
            } else {
                binding.numberInput.error = getString(R.string.please_enter_contact_number)
                binding.numberInput.requestFocus()
            }
        } else {
            binding.nameInput.error = getString(R.string.please_enter_contact_name)
            binding.nameInput.requestFocus()
        }
    }

    // =============================
// SAVE & RETURN
// =============================
    private fun saveContact() {
        val mediaPathModel = MediaPathModel()
        val name = binding.nameInput.text.toString().trim()
        val number = binding.numberInput.text.toString().trim()

        val contactList = AppDatabase.getDatabase().mediaPathDao().getAll() as ArrayList<MediaPathModel?>

        // Both originals empty means the screen was opened without extras, so a new row is
        // inserted and the screen closes without reaching the edit logic below.
        if (contactName.isNullOrEmpty() && contactNumber.isNullOrEmpty()) {
            mediaPathModel.name = name
            mediaPathModel.number = number
            AppDatabase.getDatabase().mediaPathDao().insert(mediaPathModel)
            returnResult()
            return
        }

        // Comparison uses the trimmed inputs; for example, an original name "Ann" and an input of
        // "Ann " are treated as unchanged, so no update runs.
        if (!contactName.equals(name) ||
            !contactNumber.equals(number)
        ) {

            // Only the stored row with the id passed under the position key is rewritten.
            for (contact in contactList) {
                if (contact?.id == dataPosition) {

                    val rowId = contact?.let {
                        AppDatabase.getDatabase().mediaPathDao().getById(it.id)
                    }

                    // The id comes from the row fetched again by id, and name and number are then
                    // set from the inputs.
                    rowId?.id?.let {
                        mediaPathModel.id = it
                        mediaPathModel.name = name
                        mediaPathModel.number = number
                    }

                    AppDatabase.getDatabase().mediaPathDao().update(mediaPathModel)
                }
            }
        }

        // Reached after an edit whether or not anything was rewritten, so the caller gets
        // RESULT_OK in both cases.
        returnResult()

    }


    private fun bindListeners() {
        binding.toolbarBinding.iconBack.setOnClickListener {
            onBackPressed()
        }

        binding.saveButton.setOnClickListener {
            validateAndSave()
        }
    }

    private fun setToolbarTitle() {
        binding.toolbarBinding.titleText.text = getString(R.string.add_contacts)
    }


}
