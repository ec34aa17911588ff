/*
 * Records microphone audio to an AMR-NB file through one shared instance, naming each file with a
 * random UUID inside a fixed directory. startRecording creates the directory and a new
 * MediaRecorder, and calls the optional callback once recording has begun. stopRecording stops and
 * releases the recorder. discardRecording also deletes the file and clears outputPath.
 * getOutputPath returns the latest file's path until it is discarded.
 */
package com.uu.gsd.sdk.ui.bbs.audio;

import android.media.MediaRecorder;

import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import obfuse.NPStringFog;

public class AudioRecorder{
	
	private static AudioRecorder instance;
	public interface RecordStartListener{
		public void onStarted();
	}
	
	private AudioRecorder(String path){
		directory = path;
	}
	/**
	 * The directory is fixed by the first call; later calls return the same instance and ignore
	 * their argument.
	 */
	public static AudioRecorder getInstance(String directory){
		if(instance == null){
			synchronized(AudioRecorder.class){
				if(instance == null){
					instance = new AudioRecorder(directory);
				}
			}
		}
		return instance;
	}
	
	public void startRecording() {  
        try {
        	File dir = new File(directory);
        	if(!dir.exists()){
        		dir.mkdirs();
        	}
        	
        	String fileName = UUID.randomUUID().toString() + NPStringFog.decode("");
        	
        	outputFile = new File(dir,fileName);
        	
        	outputPath = outputFile.getAbsolutePath();
			LogUtil.d(NPStringFog.decode(""),
					NPStringFog.decode("") + outputPath);
            recorder = new MediaRecorder();  
            recorder.setOutputFile(outputFile.getAbsolutePath());  
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);  
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);  
            recorder.prepare();  
            recorder.start();
            
            // Reached only after start succeeds, because an exception skips the callback.
            if(callback != null){
            	callback.onStarted();
            }
            
        } catch (IllegalStateException e) {  
            e.printStackTrace();  
        } catch (IOException e) {  
            e.printStackTrace();  
        }  
    } 
	public void stopRecording(){
		if(recorder != null){
			// MediaRecorder.stop throws a RuntimeException when no valid audio was captured;
			// catching it lets release still run.
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
	public String getOutputPath(){
		return outputPath;
	}
	public RecordStartListener callback;
	private MediaRecorder recorder;
	private String directory;
	private File outputFile;
	private String outputPath;
	public void discardRecording() {
		stopRecording();
		if(outputPath != null){
			File file = new File(outputPath);
			file.delete();
			outputPath = null;
		}
		
	}
}
