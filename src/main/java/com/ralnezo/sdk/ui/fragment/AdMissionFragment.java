package com.ralnezo.sdk.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.ralnezo.sdk.R;
import com.ralnezo.sdk.databinding.GadFragmentAdMissionBinding;
import com.ralnezo.sdk.util.Utils;
import com.ralnezo.sdk.viewmodel.GadMissionViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Screen where the user attaches images and text for the observed advertisement and submits them
 * as a mission. Images are shown in three slots, image0 to image2.
 */
public class AdMissionFragment extends BaseFragment {
    public GadMissionViewModel viewModel;
    public GadFragmentAdMissionBinding binding;
    /**
     * Order matches the slot indices. The slot listener removes by index and updateImages redraws
     * in this order.
     */
    public ArrayList<Bitmap> images;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.gad_fragment_ad_mission,
                container,
                false
        );
        binding.top.header.setClickable(false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(GadMissionViewModel.class);
        viewModel.getAdvertisement().observe(getViewLifecycleOwner(), advertisement -> {
            binding.setAdvertisement(advertisement);
            binding.top.header.setBackground(null);
        });
        images = new ArrayList<>();
        // Tapping a slot that already holds an image removes it and shifts later images down one
        // slot. With two images, tapping slot 0 moves the second image into slot 0. Tapping an
        // empty slot opens the picker.
        binding.setListener((v, index) -> {
            if (images.size() > index) {
                images.remove(index);
                updateImages();
            } else {
                pickImage(v);
            }
        });
        binding.close.setOnClickListener(v -> requireActivity().onBackPressed());
        binding.confirm.setOnClickListener(this::submitMission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code pickImage uses to launch the gallery picker.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                try {
                    Uri uri = data.getData();
                    // A missing URI is routed into the same catch as an unreadable file, so the
                    // user sees one error toast for both.
                    if (uri == null) {
                        throw new FileNotFoundException("uri is null");
                    }
                    InputStream in = requireContext().getContentResolver().openInputStream(uri);
                    Bitmap image = BitmapFactory.decodeStream(in);
                    in.close();
                    image = Utils.resizeBitmap(image, 800);
                    images.add(image);
                    updateImages();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "이미지를 가져올 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, with code 1002, so only the first result is read; a
        // dismissed request has none. Denial leads to the settings dialog; a grant retries the picker.
        if (requestCode != 1002 || grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            showPermissionDialog();
        } else {
            pickImage(null);
        }
    }

    /**
     * Checks run in order: at least one image, then non-empty text. Either failure returns before
     * any file is written or request sent.
     */
    private void submitMission(View v) {
        if (images.size() == 0) {
            Toast.makeText(requireContext(), R.string.error_msg_image_not_found, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(binding.edit.getText())) {
            Toast.makeText(requireContext(), R.string.error_msg_input_text, Toast.LENGTH_SHORT).show();
            binding.edit.requestFocus();
            return;
        }
        binding.edit.clearFocus();
        showProgress();
        // Stays disabled until the response observer, or a failure to write the images, re-enables
        // it, so repeated taps cannot send duplicate submissions.
        binding.confirm.setEnabled(false);
        String key = binding.getAdvertisement().getKey();
        String account = viewModel.getAccount();
        Editable txt = binding.edit.getText();
        MultipartBody.Part[] parts = new MultipartBody.Part[images.size()];
        try {
            // Each image is written to a private file and attached as an "upload" part
            for (int i = 0; i < images.size(); i++) {
                // Files are named by index (image0, image1, ...) in the private app_capture
                // directory. Each submission replaces the files left by the previous one at the
                // same index.
                File filesDir = requireContext().getDir("app_capture", Context.MODE_PRIVATE);
                File saveFile = new File(filesDir, "image" + i);
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                if (!saveFile.createNewFile()) {
                    Toast.makeText(getContext(), "첨부파일 생성에 실패 했습니다.", Toast.LENGTH_SHORT).show();
                    hideProgress();
                    binding.confirm.setEnabled(true);
                    return;
                }

                Bitmap bitmap = images.get(i);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                //압축
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                //복사
                byte[] bitmapdata = bytes.toByteArray();
                FileOutputStream fos = new FileOutputStream(saveFile);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();
                // Every part uses the same form field "upload", with the file name as the part's
                // filename.
                RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), saveFile);
                parts[i] = MultipartBody.Part.createFormData("upload", saveFile.getName(), fbody);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "이미지를 리사이징하는데 실패 했습니다.", Toast.LENGTH_SHORT).show();
            hideProgress();
            binding.confirm.setEnabled(true);
            return;
        }
        // A null response means the request failed. A non-zero code shows the server's message.
        // Code 0 shows a non-cancelable dialog whose OK closes the activity.
        viewModel.submitMission(key, account, txt, parts).observe(getViewLifecycleOwner(), response -> {
            hideProgress();
            binding.confirm.setEnabled(true);
            if (response == null) {
                Toast.makeText(requireContext(), R.string.error_msg_ad_complete, Toast.LENGTH_SHORT).show();
            } else if (response.getCode() != 0) {
                Toast.makeText(requireContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                new AlertDialog.Builder(requireActivity())
                        .setMessage(R.string.msg_submit_mission)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            requireActivity().finish();
                        }).show();
            }
        });
    }

    /**
     * All three slots are cleared first so a removed image does not stay visible. Index 0, and any
     * index above 2, draws into image0.
     */
    public final void updateImages() {
        binding.image0.setImageDrawable(null);
        binding.image1.setImageDrawable(null);
        binding.image2.setImageDrawable(null);
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView;
            switch (i) {
                case 1:
                    imageView = binding.image1;
                    break;
                case 2:
                    imageView = binding.image2;
                    break;
                default:
                    imageView = binding.image0;
            }
            imageView.setImageBitmap(images.get(i));
        }
    }

    /**
     * Sends the user to this app's system settings page to grant the permission by hand.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());
        dialogBuilder.setMessage(R.string.msg_image_permission);
        dialogBuilder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        dialogBuilder.show();
    }

    /**
     * Opens the gallery only when WRITE_EXTERNAL_STORAGE is granted. If a rationale is due, the
     * settings dialog is shown instead of a request. Otherwise the permission is requested with
     * code 1002, and onRequestPermissionsResult takes over.
     */
    public final void pickImage(View v) {
        Utils.hideKeyboard(v);
        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog();
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1002);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1001);
        }
    }

    /**
     * Called for slot taps; index is the slot position, matching the position in images.
     */
    public interface ImageActionListener {
        void onAction(View v, int index);
    }
}
