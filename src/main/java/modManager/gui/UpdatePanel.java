/*
 * A Swing panel that collects a server address, remembers it between launches in a small
 * lastlaunch file, and passes connection requests to the owning frame. The constructor builds the
 * input form and preloads a remembered address. It wires the text field and the Update button to
 * one UpdateAction, Try again to RefreshAction and Skip to SkipAction. Views are swapped by
 * removing all children, adding a freshly built input, retry or updating panel, then validating.
 * The field, checkbox, buttons and status label are long-lived fields reused by every rebuild.
 * startUpdating shows the updating view, then calls tryUpdate on a new UpdateThread so
 * owner.connect runs off the calling thread.
 */
package modManager.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modManager.ModManager;

import net.minecraft.LogoPanel;
import net.minecraft.TexturedPanel;
import net.minecraft.TransparentButton;
import net.minecraft.TransparentCheckbox;
import net.minecraft.TransparentLabel;
import net.minecraft.TransparentPanel;
import net.minecraft.Util;

final class UpdatePanel extends TransparentPanel {
	
	/**
	 * Package-visible and kept across rebuilds, so typed text survives view changes; tryUpdate
	 * sends its content to the owner and writeLastLaunch stores it.
	 */
	JTextField serverIpField = new JTextField(20);
	private static final long serialVersionUID = 1L;
	private TransparentCheckbox rememberCheckbox = new TransparentCheckbox("Remember server IP");
	private TransparentButton updateButton = new TransparentButton("Update");
	private TransparentButton tryAgainButton = new TransparentButton("Try again");
	private TransparentButton skipButton = new TransparentButton("Skip");
	/**
	 * Shared by the input and retry forms; each form restyles it as italic red before adding it.
	 */
	private TransparentLabel statusLabel = new TransparentLabel("", TransparentLabel.CENTER);
	private ModManagerFrame owner;
	
	UpdatePanel(ModManagerFrame owner)
	{
		this.owner = owner;
		
		this.setLayout(new BorderLayout());
		
		this.add(createInputPanel(), BorderLayout.CENTER);
		
		// Runs after the field and checkbox exist; a missing file leaves them empty, and a read
		// failure is only logged.
		readLastLaunch();
		
		UpdateAction listener = new UpdateAction(this);
		
		serverIpField.addActionListener(listener);
		updateButton.addActionListener(listener);
		tryAgainButton.addActionListener(new RefreshAction(this));
		skipButton.addActionListener(new SkipAction(this));
	}
	
	void startUpdating()
	{
		// Swaps views before the thread starts, so the updating screen is in place when connect is
		// called.
		showUpdatingPanel();
		new UpdateThread(this).start();
		
	}
	
	void tryUpdate()
	{
		// Called from UpdateThread when started through startUpdating, so the field is read on
		// that thread.
		owner.connect(serverIpField.getText());
	}
	
	void skip() {
		owner.relaunch();
	}

	void showStatus(String string)
	{
		// Rebuilds the input view first because createInputForm blanks the shared label; the text
		// set afterwards is the one that stays visible.
		removeAll();
		this.add(createInputPanel(), BorderLayout.CENTER);
		statusLabel.setText(string);
		this.validate();
	}

	void saveServerIp() {
		writeLastLaunch();
	}
	
	void showRetryPanel()
	{
		// The retry form restyles the label but doesn't clear it, so a status set earlier stays
		// visible here.
		removeAll();
		this.add(createRetryPanel(), BorderLayout.CENTER);
		this.validate();
	}
	
	void showInputPanel()
	{
		this.statusLabel.setText("");
		removeAll();
		this.add(createInputPanel(), BorderLayout.CENTER);
		this.validate();
	}
	
	private void showUpdatingPanel()
	{
		removeAll();
		JPanel updatingPanel = new JPanel(new BorderLayout());
		JPanel content = new TexturedPanel();
		content.setLayout(new BorderLayout());
		content.add(new LogoPanel(), BorderLayout.WEST);
		content.add(new TransparentPanel(), BorderLayout.CENTER);
		// The trailing spaces are part of the text and widen the label inside its centring
		// wrapper.
		TransparentLabel updatingLabel = new TransparentLabel("Updating...                      ", TransparentLabel.CENTER);
		updatingLabel.setFont(new Font(null, Font.BOLD, 16));
		content.add(wrapCentered(updatingLabel), BorderLayout.EAST);
		content.setPreferredSize(new Dimension(100, 100));
		updatingPanel.add(content, BorderLayout.SOUTH);
		this.add(updatingPanel, BorderLayout.CENTER);
		this.validate();
	}
	
	private TransparentPanel createInputPanel() {
		TransparentPanel root = new TransparentPanel(new BorderLayout());
		JPanel content = new TexturedPanel();
		content.setLayout(new BorderLayout());
		content.add(new LogoPanel(), BorderLayout.WEST);
		content.add(new TransparentPanel(), BorderLayout.CENTER);
		content.add(wrapCentered(createInputForm()), BorderLayout.EAST);
		// Under BorderLayout SOUTH only the 100 px height takes effect; the width stretches to the
		// container.
		content.setPreferredSize(new Dimension(100, 100));
		root.add(content, BorderLayout.SOUTH);
		return root;
	}

	private TransparentPanel createInputForm() {
		TransparentPanel root = new TransparentPanel();
		root.setInsets(4, 0, 4, 0);
		
		BorderLayout layout = new BorderLayout();
		
		layout.setHgap(0);
		layout.setVgap(8);
		
		root.setLayout(layout);
		
		// Each column is a one-column grid with any number of rows, so columns line up when they
		// hold the same number of rows.
		GridLayout leftColumnLayout = new GridLayout(0, 1);
		leftColumnLayout.setVgap(2);
		
		GridLayout centerPanelLayout = new GridLayout(0, 1);
		centerPanelLayout.setVgap(2);
		
		GridLayout buttonColumnLayout = new GridLayout(0, 1);
		buttonColumnLayout.setVgap(2);
		
		TransparentPanel leftColumn = new TransparentPanel(leftColumnLayout);
		TransparentPanel centerColumn = new TransparentPanel(centerPanelLayout);
		
		leftColumn.add(new TransparentLabel("Server IP:", TransparentLabel.RIGHT));
		// This blank label gives the left column a second row to match the checkbox row.
		leftColumn.add(new TransparentLabel("", TransparentLabel.RIGHT));
		
		centerColumn.add(serverIpField);
		centerColumn.add(rememberCheckbox);

		root.add(leftColumn, BorderLayout.WEST);
		root.add(centerColumn, BorderLayout.CENTER);

		TransparentPanel rightColumn = new TransparentPanel(new BorderLayout());
		TransparentPanel buttonColumn = new TransparentPanel(buttonColumnLayout);
		leftColumn.setInsets(0, 0, 0, 4);
		buttonColumn.setInsets(0, 10, 0, 10);
		buttonColumn.add(updateButton);
		buttonColumn.add(skipButton);
		rightColumn.add(buttonColumn, BorderLayout.CENTER);
		root.add(rightColumn, BorderLayout.EAST);
		// Restyles the shared label and blanks it on every rebuild of the input view.
		statusLabel.setFont(new Font(null, Font.ITALIC, 16));
		statusLabel.setForeground(new Color(0xFF4040));
		statusLabel.setText("");
		root.add(statusLabel, BorderLayout.NORTH);
		
		return root;
	}
	
	/**
	 * Reads a modified-UTF-8 string followed by a boolean, the format writeLastLaunch writes; the
	 * address is restored only when the flag is true.
	 */
	private void readLastLaunch()
	{
		try
		{
			File file = new File(Util.getWorkingDirectory(), "lastlaunch");
				
			if(file.exists())
			{
				DataInputStream dinputstream = new DataInputStream(new FileInputStream(file));
				try
				{
					String string = dinputstream.readUTF();
					boolean remember = dinputstream.readBoolean();
					if(remember)
					{
						serverIpField.setText(string);
						rememberCheckbox.setSelected(true);
					}
				}
				finally
				{
					// Closed in finally, so a short file that makes readUTF or readBoolean throw
					// still closes the stream; the exception then reaches the outer catch.
					dinputstream.close();
				}
			}
		}
		catch(Exception exception)
		{
			ModManager.getLog().warning(exception.getLocalizedMessage());
		}
	}

	/**
	 * GridBagLayout with default constraints centres a single child at its preferred size.
	 */
	private TransparentPanel wrapCentered(JComponent component)
	{
		TransparentPanel wrapper = new TransparentPanel(new GridBagLayout());
		wrapper.add(component);
		return wrapper;
	}
	
	private void writeLastLaunch() {
		// With the box unticked nothing is written, and any existing file is left as it was.
		if(rememberCheckbox.isSelected())
		{
			try
			{
				File file = new File(Util.getWorkingDirectory(), "lastlaunch");
				// FileOutputStream truncates the previous contents.
				DataOutputStream dataoutputstream = new DataOutputStream(new FileOutputStream(file));
				try
				{
					dataoutputstream.writeUTF(serverIpField.getText());
					// Always true, because this block runs only when the box is ticked.
					dataoutputstream.writeBoolean(true);
				}
				finally
				{
					dataoutputstream.close();
				}
			}
			catch(Exception exception)
			{
				ModManager.getLog().warning(exception.getLocalizedMessage());
			}
		}
	}
	
	private TransparentPanel createRetryPanel() {
		TransparentPanel root = new TransparentPanel(new BorderLayout());
		JPanel content = new TexturedPanel();
		content.setLayout(new BorderLayout());
		content.add(new LogoPanel(), BorderLayout.WEST);
		content.add(new TransparentPanel(), BorderLayout.CENTER);
		content.add(wrapCentered(createRetryForm()), BorderLayout.EAST);
		content.setPreferredSize(new Dimension(100, 100));
		root.add(content, BorderLayout.SOUTH);
		
		return root;
	}

	/**
	 * Places Try again to the east, the status label in the centre and a fixed note to the south,
	 * all inside one BorderLayout.
	 */
	private TransparentPanel createRetryForm() {
		TransparentPanel root = new TransparentPanel();
		
		root.setInsets(0, 0, 0, 20);
		
		root.setLayout(new BorderLayout());
		
		TransparentPanel buttonPanel = new TransparentPanel(new BorderLayout());
		
		GridLayout buttonColumnLayout = new GridLayout(0, 1);
		buttonColumnLayout.setVgap(2);
		
		TransparentPanel buttonColumn = new TransparentPanel(buttonColumnLayout);
		buttonColumn.setInsets(0, 8, 0, 0);
		buttonColumn.add(tryAgainButton);	
		buttonPanel.add(buttonColumn, BorderLayout.EAST);
		buttonPanel.add(new TransparentLabel("(Not updated)", TransparentLabel.RIGHT), BorderLayout.SOUTH);
		
		root.add(buttonPanel, BorderLayout.CENTER);
		
		TransparentPanel statusPanel = new TransparentPanel(new GridLayout(0, 1));
		
		this.statusLabel.setFont(new Font(null, Font.ITALIC, 16));
		this.statusLabel.setForeground(new Color(0xFF4040));
		
		statusPanel.add(statusLabel);
		buttonPanel.add(statusPanel, BorderLayout.CENTER);
	
		return root;
	}
}
