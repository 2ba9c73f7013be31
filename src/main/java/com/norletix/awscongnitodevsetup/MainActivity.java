package com.norletix.awscongnitodevsetup;

import android.os.Bundle;
import android.os.Environment;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.PutObjectResult;

import java.io.File;

public class MainActivity extends android.support.v7.app.AppCompatActivity {


    private void uploadTestImage() {
        final CognitoCachingCredentialsProvider credentialsProvider = CredentialsHolder.getCredentialsProvider();

        // The upload runs on a new thread because Android forbids network I/O on the main thread,
        // and fetching credentials may block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println(credentialsProvider.getCachedIdentityId());

                AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
                s3.setEndpoint(System.getProperty("aws.s3.endpoint", "s3.amazonaws.com"));
                // The file is read from the public Pictures directory and stored under the same
                // name as key. A failed upload (network, credentials, missing file) is printed, not
                // thrown, as an exception left on this thread would end the app.
                try {
                    PutObjectResult putObjectResult =
                            s3.putObject("sample-dev-bucket",
                             "test.png",
                             new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "test.png"));
                    System.out.println("result " + putObjectResult);
                } catch (AmazonClientException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Credentials must be initialized before uploadTestImage, which reads the provider as soon
        // as it starts.
        CredentialsHolder.initialize(getApplicationContext());
        uploadTestImage();
    }
}
